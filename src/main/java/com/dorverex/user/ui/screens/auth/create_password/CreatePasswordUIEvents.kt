/*
 * Lists the one-off screen events: show a message, go to login, or go back.
 */
package com.dorverex.user.ui.screens.auth.create_password

sealed interface CreatePasswordUIEvents {
    data class ShowMessage(val message: String) : CreatePasswordUIEvents
    data object NavigateToLogin : CreatePasswordUIEvents
    data object NavigateBack : CreatePasswordUIEvents
}
