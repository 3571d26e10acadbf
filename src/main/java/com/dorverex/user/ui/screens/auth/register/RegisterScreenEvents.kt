/*
 * Defines the closed set of user actions that the register screen can raise, each as a
 * RegisterScreenEvents subtype. Actions without data are singleton data objects, while text edits,
 * country and gender choices and the register click carry their value, so a single when over the
 * sealed interface can cover every case.
 */
package com.dorverex.user.ui.screens.auth.register

import android.content.Context

import com.dorverex.user.data.models.phone.CountryPhoneInfo

sealed interface RegisterScreenEvents {
    data object OnToggleShowPasswordContent : RegisterScreenEvents
    data object OnBackPressedBtnClicked : RegisterScreenEvents
    data object OnLoginClicked : RegisterScreenEvents
    data object OnClickOnTextField : RegisterScreenEvents
    data object OnSelectCountryBtnClicked : RegisterScreenEvents
    data object OnDismissGenderSheet : RegisterScreenEvents
    data object OnExitClickedSelectCountrySheet : RegisterScreenEvents
    // Use String for first name and last name
    data class OnFirstNameTextChanged(val firstNameText: String) : RegisterScreenEvents
    data class OnLastNameTextChanged(val lastNameText: String) : RegisterScreenEvents
    /**
     * Carries the whole CountryPhoneInfo rather than an index, unlike OnGenderChanged below.
     */
    data class OnNewCountryPhoneSelected(val countryPhoneSelected: CountryPhoneInfo) : RegisterScreenEvents
    data class OnPhoneNumTextChanged(val phoneNumText: String) : RegisterScreenEvents
    data class OnPasswordTextChanged(val password: String) : RegisterScreenEvents
    data class OnEmailTextChanged(val emailText: String) : RegisterScreenEvents
    data class OnConfirmedPasswordTextChanged(val confirmedPasswordText: String) : RegisterScreenEvents
    /**
     * Carries a Context along with the click, so the handler gets one from the caller at the
     * moment registration starts.
     */
    data class OnRegisterBtnClicked(val context: Context) : RegisterScreenEvents
    // Index of the selected gender option
    data class OnGenderChanged(val index: Int) : RegisterScreenEvents
}
