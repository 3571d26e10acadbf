/*
 * Read-only OTP screen state; six digit slots start null, focus starts at index zero.
 */
package com.dorverex.user.ui.screens.auth.otp

data class OtpScreenState(
    val isLoading: Boolean = false,
    val isVerifyingOtp: Boolean = false,
    val canResendOtp: Boolean = false,
    val timer: String = "5:00",
    val otpTextFields: List<Int?> = List(6) { null },
    val currentFocusedIndex: Int? = 0
)
