/*
 * Immutable snapshot of the phone-entry screen; the defaults describe a fresh screen with an empty
 * number, no countries loaded, no error and index 0 selected.
 */
package com.dorverex.user.ui.screens.auth.enter_phone

import com.dorverex.user.data.models.phone.CountryPhoneInfo

data class EnterPhoneScreenState(
    val isLoading: Boolean = false,
    val phoneNumText: String = "",
    val showSelectCountryPhoneDialog: Boolean = false,
    val selectedCountryPhoneIndex: Int = 0,
    val countriesPhoneInfo: List<CountryPhoneInfo> = emptyList(),
    val errorOnPhoneNum: Boolean = false
)
