/*
 * Sealed set of user inputs from the phone-entry screen; inputs without a payload are data
 * objects, while text edits, the submit click and country picks are data classes that carry their
 * value.
 */
package com.dorverex.user.ui.screens.auth.enter_phone

import android.content.Context
import com.dorverex.user.data.models.phone.CountryPhoneInfo

sealed interface EnterPhoneScreenEvents {
    data class OnPhoneNumTextChanged(val phoneNumText: String) : EnterPhoneScreenEvents
    /**
     * The submit click brings an Android Context along with it.
     */
    data class OnEnterPhoneBtnClicked(val context: Context) : EnterPhoneScreenEvents
    data object OnCreateAccountBtnClicked : EnterPhoneScreenEvents
    data object OnBackPressedBtnClicked : EnterPhoneScreenEvents
    data object OnSelectCountryBtnClicked : EnterPhoneScreenEvents
    data object OnExitClickedSelectCountrySheet : EnterPhoneScreenEvents
    data class OnNewCountryPhoneSelected(val countryPhoneSelected: CountryPhoneInfo) :
        EnterPhoneScreenEvents
}
