/*
 * One-off outcomes the phone screen emits for the UI: going back, going to registration, or
 * showing a message.
 */
package com.dorverex.user.ui.screens.auth.enter_phone

import com.dorverex.user.ui.screens.auth.OtpPostActions

sealed interface EnterPhoneScreenUiEvents {
    data object NavigateBack : EnterPhoneScreenUiEvents
    data object NavigateToRegister : EnterPhoneScreenUiEvents
    data class ShowMessage(val message: String) : EnterPhoneScreenUiEvents
    /**
     * Carries the number, extension, token and OtpPostActions needed to open OTP entry.
     */
    data class NavigateToOTp(
        val phone: String,
        val phoneExt: String,
        val token: String,
        val postActions: OtpPostActions
    ) : EnterPhoneScreenUiEvents
}
