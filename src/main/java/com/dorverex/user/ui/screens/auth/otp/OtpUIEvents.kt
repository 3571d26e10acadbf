/*
 * One-off events the OTP screen logic emits for the UI: show a message, go back, or open a
 * password screen with the verified user's details.
 */
package com.dorverex.user.ui.screens.auth.otp

sealed interface OtpUIEvents {
    data class ShowMessage(val message: String) : OtpUIEvents
    data object BackToLogin : OtpUIEvents
    data object NavigateBack : OtpUIEvents
    data class MoveToCreatePasswordScreen(val userId: Int, val token: String, val email: String?, val firstName: String?, val lastName: String?) : OtpUIEvents
    data class MoveToUpdatePasswordScreen(
        val userId: Int,
        val token: String,
        val phone: String,
        val phoneExt: String
    ) : OtpUIEvents
}
