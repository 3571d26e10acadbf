/*
 * One-off actions for the update-password screen: show a message, go to the login screen, or go
 * back.
 */
package com.dorverex.user.ui.screens.auth.update_password

sealed interface UpdatePasswordScreenUiActions {
    data class ShowMessage(val message: String) : UpdatePasswordScreenUiActions
    data object NavigateToLogin : UpdatePasswordScreenUiActions
    data object NavigateBack : UpdatePasswordScreenUiActions
}
