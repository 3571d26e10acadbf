package com.dorverex.user.ui.screens.auth.register

/**
 * One-off effects sent by RegisterViewModel and handled by RegisterUiEventCollector.
 */
sealed interface RegisterUIEvents {
    data object MoveToOtp : RegisterUIEvents
    data object NavigateBack : RegisterUIEvents
    data object NavigateToLogin : RegisterUIEvents
    data class ShowMessage(val message: String) : RegisterUIEvents
}
