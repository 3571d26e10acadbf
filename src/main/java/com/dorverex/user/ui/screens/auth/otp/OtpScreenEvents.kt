/*
 * Closed set of inputs an OTP screen reports: digit entry, focus changes, keyboard back, completed
 * entry, resend and back button.
 */
package com.dorverex.user.ui.screens.auth.otp

import com.dorverex.user.ui.screens.auth.OtpPostActions

sealed interface OtpScreenEvents {
    /**
     * A null number marks the field at index as empty, matching the nullable slots in the state.
     */
    data class OnEnterNumber(val number: Int?, val index: Int) : OtpScreenEvents
    data class OnAllNumberEntered(
        val phone: String,
        val phoneExt: String,
        val token: String,
        val postActions: OtpPostActions
    ) : OtpScreenEvents

    data class OnChangeFieldFocus(val index: Int, val isFocused: Boolean) : OtpScreenEvents
    data class OnKeyboardBack(val index: Int) : OtpScreenEvents
    data class OnResendOtp(
        val phone: String,
        val phoneExt: String,
        val token: String
    ) : OtpScreenEvents

    data object OnBackPressedBtnClicked : OtpScreenEvents
}
