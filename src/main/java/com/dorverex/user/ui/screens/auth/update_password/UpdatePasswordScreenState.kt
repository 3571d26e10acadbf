package com.dorverex.user.ui.screens.auth.update_password

/**
 * Empty, idle form; the password fields carry both an error flag and an error text.
 */
data class UpdatePasswordScreenState(
    val isUpdateLoading: Boolean = false,
    val passwordText: String = "",
    val confirmedPasswordText: String = "",
    val hasPasswordError: Boolean = false,
    val hasConfirmedPasswordError: Boolean = false,
    val passwordError: String = "",
    val confirmedPasswordError: String = "",
    val showPasswordContent: Boolean = false
)
