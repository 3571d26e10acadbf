/*
 * Holds one immutable snapshot of the form: names, email and both passwords, per-field error
 * flags, two password error texts, loading state and password visibility.
 */
package com.dorverex.user.ui.screens.auth.create_password

/**
 * Defaults describe an empty, error-free form; updates come through the generated copy(),
 * producing a new state.
 */
data class CreatePasswordScreenState(
    val isLoading: Boolean = false,
    val firstNameText: String = "",
    val lastNameText: String = "",
    val emailText: String = "",
    val passwordText: String = "",
    val confirmedPasswordText: String = "",

    val isErrorPassword: Boolean = false,
    val isErrorConfirmedPassword: Boolean = false,
    val isErrorEmail: Boolean = false,
    val isErrorFirstName: Boolean = false,
    val isErrorLastName: Boolean = false,

    val passwordError: String = "",
    val confirmedPasswordError: String = "",

    val showPasswordContent: Boolean = false
)
