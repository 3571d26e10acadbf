/*
 * Holds one immutable snapshot of the registration form: typed field texts, per-field error flags
 * and messages, dialog and sheet visibility, country phone options with a selection, and a loading
 * flag.
 */
package com.dorverex.user.ui.screens.auth.register

import com.dorverex.user.data.models.phone.CountryPhoneInfo

/**
 * Defaults describe an untouched form: gender is null with selectedGenderIndex -1, while
 * selectedCountryPhoneIndex starts at 0 even though countriesPhoneInfo begins empty.
 */
data class RegisterScreenState(
    val isLoading: Boolean = false,
    val firstNameText: String = "",
    val lastNameText: String = "",
    val emailText: String = "",
    val gender: Gender? = null,
    val selectedGenderIndex: Int = -1,
    val phoneNumText: String = "",
    val passwordText: String = "",
    val confirmedPasswordText: String = "",
    val isErrorPhoneNum: Boolean = false,
    val isErrorPassword: Boolean = false,
    val isErrorConfirmedPassword: Boolean = false,
    val isErrorEmail: Boolean = false,
    val isErrorGender: Boolean = false,
    val isErrorFirstName: Boolean = false,
    val isErrorLastName: Boolean = false,
    val passwordError: String = "",
    val confirmedPasswordError: String = "",
    val showSelectCountryPhoneDialog: Boolean = false,
    val showSelectGenderSheet: Boolean = false,
    val selectedCountryPhoneIndex: Int = 0,
    val countriesPhoneInfo: List<CountryPhoneInfo> = emptyList(),
    val showPasswordContent: Boolean = false,
    val userToken: String = ""
)
