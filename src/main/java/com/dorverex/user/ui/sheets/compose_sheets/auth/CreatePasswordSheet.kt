/*
 * Shows a three-step flow for adding a password to an account: an explanation screen, a form, and
 * a confirmation screen, chosen by a PasswordSheetState value. CreatePasswordSheet keeps no state
 * of its own. The caller owns the current step, the field values, the error flags and the
 * visibility flag, and passes them down; the screens report edits and taps back through callbacks.
 * All three screens' buttons call the same onActionButtonClicked, so moving from one step to the
 * next is entirely up to the caller. The explanation and form screens share CreatePasswordHeader.
 */
package com.dorverex.user.ui.sheets.compose_sheets.auth

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imeNestedScroll
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.R
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.auth.components.AuthPasswordTextField
import com.dorverex.user.ui.screens.auth.components.AuthTextField
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TcButton

@Composable
fun WhyToCreatePasswordScreenPreview(modifier: Modifier = Modifier) {
    // Passes an empty callback, so tapping Continue here does nothing.
    WhyToCreatePasswordScreen(onActionButtonClicked = {}, modifier = modifier)
}

@Composable
private fun ThanksForCreatePasswordScreenPreview() {
    ThanksForCreatePasswordScreen(onActionButtonClicked = {})
}

@Composable
private fun CreatePasswordScreenPreview() {
    // isValid is true so that the submit button renders in its enabled look.
    CreatePasswordScreen(onActionButtonClicked = {}, isValid = true)
}

/**
 * Stateless dispatcher. The form parameters reach a screen only when screenState is CREATE and are
 * ignored for the other two states. Their defaults let callers show the first and last steps by
 * passing just the state and the callback.
 */
@Composable
fun CreatePasswordSheet(
    screenState: PasswordSheetState,
    onActionButtonClicked: () -> Unit,
    isValid: Boolean = false,
    onEmailChange: (String) -> Unit = {},
    onPasswordChange: (String) -> Unit = {},
    onPasswordConfirmationChange: (String) -> Unit = {},
    onVisibilityToggle: () -> Unit = {},
    email: String = "",
    passwordValue: String = "",
    confirmPasswordValue: String = "",
    isEmailError: Boolean = false,
    isPasswordError: Boolean = false,
    isConfirmPasswordError: Boolean = false,
    passwordError: String = "",
    confirmPasswordError: String = "",
    showPassword: Boolean = false,
    modifier: Modifier = Modifier,
) {


    // The lambda switches on `state`, the value AnimatedContent is currently drawing, rather than
    // on screenState. During a transition the outgoing and incoming screens therefore each render
    // their own content.
    AnimatedContent(targetState = screenState, label = "") { state ->
        when (state) {
            PasswordSheetState.WHY_TO_CREATE -> WhyToCreatePasswordScreen(
                onActionButtonClicked = onActionButtonClicked,
                modifier = modifier
            )

            // These arguments are positional, so their order must match CreatePasswordScreen's
            // parameter list exactly. Several neighbours share a type, such as three (String) ->
            // Unit callbacks and runs of Strings and Booleans. Reordering either list would
            // silently swap values instead of failing to compile.
            PasswordSheetState.CREATE -> CreatePasswordScreen(
                onActionButtonClicked,
                isValid,
                onEmailChange,
                onPasswordChange,
                onPasswordConfirmationChange,
                onVisibilityToggle,
                email,
                passwordValue,
                confirmPasswordValue,
                isEmailError,
                isPasswordError,
                isConfirmPasswordError,
                passwordError,
                confirmPasswordError,
                showPassword,
                modifier
            )

            PasswordSheetState.THANKS_FOR_CREATE -> ThanksForCreatePasswordScreen(
                onActionButtonClicked = onActionButtonClicked,
                modifier = modifier
            )
        }
    }
}

/**
 * The box is 236dp tall and the tinted banner 170dp, with the 132dp shield pinned to the bottom.
 * The shield's top therefore sits at 236 - 132 = 104dp, overlapping the banner's lower 66dp.
 */
@Composable
fun CreatePasswordHeader(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(236.dp)
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
    ) {
        // In the modifier chain, clip comes before background so the tint takes the rounded bottom
        // shape. Background comes before padding so the tint fills all 170dp, while the 48dp only
        // pushes the title down.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(170.dp)
                .clip(
                    RoundedCornerShape(
                        bottomEnd = 32.dp,
                        bottomStart = 32.dp
                    )
                )
                .background(Color(0x1A553192))
                .padding(top = 48.dp)
        ) {

            Text(
                modifier = Modifier.align(Alignment.TopCenter),
                text = stringResource(R.string.make_your_account_more_secured),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(700),
                    color = Color(0xFF222222),
                )
            )
        }

        // Crop fills the 100x132dp box and trims the drawable if its aspect ratio differs. A null
        // contentDescription marks the image as decorative for accessibility services.
        Image(
            modifier = Modifier
                .width(100.dp)
                .height(132.dp)
                .align(Alignment.BottomCenter),
            painter = painterResource(R.drawable.shield_icon),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )

    }


}

@Composable
fun WhyToCreatePasswordScreen(onActionButtonClicked: () -> Unit, modifier: Modifier = Modifier) {
    // Bottom padding is chained after the caller's modifier, so it is added on top of whatever the
    // caller supplies.
    Column(
        modifier = modifier.padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //--- Header ---//
        CreatePasswordHeader()
        Text(
            modifier = Modifier.padding(horizontal = 24.dp),
            text = stringResource(R.string.why_you_need_to_create_password),
            style = TextStyle(
                fontSize = 16.sp,
                fontFamily = appFontFamily,
                fontWeight = FontWeight(700),
                color = Color(0xFF222222),
            )
        )
        Spacer(Modifier.height(24.dp))
        // LocalContext is read outside remember because the remember block is not a composable
        // scope.
        val context = LocalContext.current
        // With no keys, the list is built once while this screen stays in composition and is not
        // rebuilt if the context changes.
        val items = remember { getWhyCreatePasswordItems(context) }
        // Each string becomes one checked row; getWhyCreatePasswordItems supplies four.
        items.forEach { text ->
            WhyCreatePasswordListItem(item = text)
        }
        Spacer(Modifier.height(24.dp))
        TcButton(
            modifier = Modifier.padding(start = 24.dp, end = 24.dp, top = 16.dp),
            buttonText = stringResource(R.string.continue_txt),
            onClick = { onActionButtonClicked() }
        )
    }


}

@Composable
fun WhyCreatePasswordListItem(modifier: Modifier = Modifier, item: String) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.check_mark_create_password),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )

        Text(
            text = item,
            style = TextStyle(
                fontSize = 12.sp,
                fontFamily = appFontFamily,
                fontWeight = FontWeight(400),
                color = Color(0xFF222222),
            )
        )
    }
}

/**
 * Not a composable: it resolves the strings at call time from the given context's resources. The
 * list order is the order the rows appear on screen.
 */
fun getWhyCreatePasswordItems(context: Context): List<String> {
    return listOf(
        context.getString(R.string.security_from_unauthorized_access),
        context.getString(R.string.accountability),
        context.getString(R.string.privacy_and_data_protection),
        context.getString(R.string.compliance_and_regulations)
    )
}

@Composable
fun ThanksForCreatePasswordScreen(
    onActionButtonClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // This is a shorter version of CreatePasswordHeader with no title: a 146dp box with an
        // 80dp tint. The 132dp shield's top lands at 146 - 132 = 14dp, so it again overlaps the
        // tint by 66dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(146.dp)

        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)
                    .clip(
                        RoundedCornerShape(
                            bottomEnd = 32.dp,
                            bottomStart = 32.dp
                        )
                    )
                    .background(Color(0x1A553192))
            )

            Image(
                modifier = Modifier
                    .width(100.dp)
                    .height(132.dp)
                    .align(Alignment.BottomCenter),
                painter = painterResource(R.drawable.shield_icon),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )

        }

        // Center alignment only takes effect when the text wraps onto several lines. The line
        // height equals the 24sp font size, which keeps wrapped lines tight.
        Text(
            text = stringResource(R.string.thanks),
            style = TextStyle(
                fontSize = 24.sp,
                fontFamily = appFontFamily,
                fontWeight = FontWeight(700),
                color = Color(0xFF222222),
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
            )
        )

        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.your_account_is_more_secured_now),
            style = TextStyle(
                fontSize = 12.sp,
                fontFamily = appFontFamily,
                fontWeight = FontWeight(400),
                color = Color(0xFF222222),
            )
        )

        Spacer(Modifier.height(24.dp))
        // The button reuses the shared callback, so what Browse does is decided by the caller, not
        // by this screen.
        TcButton(
            modifier = Modifier.padding(horizontal = 24.dp),
            buttonText = stringResource(R.string.browse),
            onClick = { onActionButtonClicked() },
        )

    }
}

/**
 * The opt-in is needed for imeNestedScroll, which is marked experimental.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CreatePasswordScreen(
    onActionButtonClicked: () -> Unit,
    isValid: Boolean = false,
    onEmailChange: (String) -> Unit = {},
    onPasswordChange: (String) -> Unit = {},
    onPasswordConfirmationChange: (String) -> Unit = {},
    onVisibilityToggle: () -> Unit = {},
    email: String = "",
    passwordValue: String = "",
    confirmPasswordValue: String = "",
    isEmailError: Boolean = false,
    isPasswordError: Boolean = false,
    isConfirmPasswordError: Boolean = false,
    passwordError: String = "",
    confirmPasswordError: String = "",
    showPassword: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // The remembered state keeps the scroll position across recompositions triggered by typing.
    val scrollState = rememberScrollState()
    // The column scrolls so that fields pushed up by the soft keyboard can still be reached.
    // imeNestedScroll lets scroll gestures on it take part in showing or hiding the keyboard.
    Column(
        modifier = modifier
            .verticalScroll(scrollState)
            .imeNestedScroll()
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //--- Header ---//
        CreatePasswordHeader()
        Text(
            modifier = Modifier.padding(horizontal = 24.dp),
            text = stringResource(R.string.please_complete_the_following_data),
            style = TextStyle(
                fontSize = 16.sp,
                fontFamily = appFontFamily,
                fontWeight = FontWeight(400),
                color = Color(0xFF222222),
            )
        )
        Spacer(Modifier.height(24.dp))
        // The email field gets only an error flag and no message, so an invalid email is signalled
        // without explanatory text.
        AuthTextField(
            modifier = Modifier
                .fillMaxWidth()
                .imePadding()
                .padding(horizontal = 24.dp),
            value = email,
            onValueChange = { onEmailChange(it) },
            hint = stringResource(R.string.email_address),
            leadingIcon = {},
            isError = isEmailError,
        )
        Spacer(Modifier.height(24.dp))
        // Both password fields read the same showPassword flag and call the same
        // onVisibilityToggle, so tapping the toggle on either field reveals or hides both.
        AuthPasswordTextField(
            modifier = Modifier
                .fillMaxWidth()
                .imePadding()
                .padding(horizontal = 24.dp),
            value = passwordValue,
            onValueChange = { onPasswordChange(it) },
            hint = stringResource(R.string.password),
            isError = isPasswordError,
            errorMessage = passwordError,
            showPasswordContent = showPassword,
            onToggleShowPasswordContent = { onVisibilityToggle() },
        )

        Spacer(Modifier.height(24.dp))
        AuthPasswordTextField(
            modifier = Modifier
                .fillMaxWidth()
                .imePadding()
                .padding(horizontal = 24.dp),
            value = confirmPasswordValue,
            onValueChange = { onPasswordConfirmationChange(it) },
            hint = stringResource(R.string.confirm_password),
            isError = isConfirmPasswordError,
            errorMessage = confirmPasswordError,
            showPasswordContent = showPassword,
            onToggleShowPasswordContent = { onVisibilityToggle() },
        )
        Spacer(Modifier.height(32.dp))
        // Both flags derive from isValid and always stay opposite, so the button stays inert until
        // the caller reports the form as valid. This screen performs no validation itself.
        TcButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            isDisabled = !isValid,
            enabled = isValid,
            buttonText = stringResource(R.string.create_new_password),
            onClick = { onActionButtonClicked() }
        )
    }

}

@PreviewScreenSizes
@Preview(showBackground = true)
@Composable
private fun CreatePasswordSheetPreview() {
    // Change screenState to preview the other steps; the form step would render with empty
    // defaults and its button disabled.
    CreatePasswordSheet(
        screenState = PasswordSheetState.THANKS_FOR_CREATE,
        onActionButtonClicked = {}
    )
}
