/*
 * Closed set of signals a login screen can send to its UI, covering navigation, login success and
 * messages; being sealed, an exhaustive `when` must handle every case.
 */
package com.dorverex.user.ui.screens.auth.login

import com.dorverex.user.ui.screens.auth.OtpPostActions

sealed interface LoginUIEvents {
    data object UserLoggedIn : LoginUIEvents
    data object NavigateBack : LoginUIEvents
    data object NavigateToRegister : LoginUIEvents
    data object NavigateToForgetPasswordScreen : LoginUIEvents
    /**
     * Bundles everything the OTP step needs to continue, including which follow-up actions to run.
     */
    data class NavigateToOTp(
        val phone: String,
        val phoneExt: String,
        val token: String,
        val postActions: OtpPostActions
    ) : LoginUIEvents

    data class ShowMessage(val message: String) : LoginUIEvents
}
