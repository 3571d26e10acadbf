/*
 * Chooses which password-sheet screen to show from a PasswordSheetState and hands it the stored
 * callbacks, field texts and error flags. The class takes every input once at construction, and
 * invoke then dispatches on the given state each time it is composed. Only the CREATE screen gets
 * the form inputs, while the other two receive just the action callback and the modifier.
 */
package com.dorverex.user.ui.sheets.compose_sheets.auth

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class CreatePasswordSheetContent(
    private val onActionButtonClicked: () -> Unit,
    private val modifier: Modifier,
    private val isLoading: Boolean,
    private val onEmailChanged: (String) -> Unit,
    private val onPasswordChanged: (String) -> Unit,
    private val onRepeatPasswordChanged: (String) -> Unit,
    private val onTogglePassword: () -> Unit,
    private val emailText: String,
    private val passwordText: String,
    private val confirmedPasswordText: String,
    private val isErrorEmail: Boolean,
    private val isErrorPassword: Boolean,
    private val isErrorConfirmedPassword: Boolean,
    private val passwordError: String,
    private val confirmedPasswordError: String,
    private val showPasswordContent: Boolean,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        sheetState: PasswordSheetState
    ) {
        // This branch covers all three enum states, so adding a state needs a matching branch
        // here.
        when (sheetState) {
            PasswordSheetState.WHY_TO_CREATE -> WhyToCreatePasswordScreen(
                onActionButtonClicked,
                modifier
            )

            // Arguments are passed by position, so their order must match CreatePasswordScreen's
            // parameters exactly. Many share the String or Boolean type, so a swap would still
            // compile.
            PasswordSheetState.CREATE -> CreatePasswordScreen(
                onActionButtonClicked,
                isLoading,
                onEmailChanged,
                onPasswordChanged,
                onRepeatPasswordChanged,
                onTogglePassword,
                emailText,
                passwordText,
                confirmedPasswordText,
                isErrorEmail,
                isErrorPassword,
                isErrorConfirmedPassword,
                passwordError,
                confirmedPasswordError,
                showPasswordContent,
                modifier
            )

            PasswordSheetState.THANKS_FOR_CREATE -> ThanksForCreatePasswordScreen(
                onActionButtonClicked,
                modifier
            )
        }
    }
}
