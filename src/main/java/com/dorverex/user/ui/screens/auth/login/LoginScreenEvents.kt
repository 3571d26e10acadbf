/*
 * Models each user action on the login screen as a LoginScreenEvents value: data classes carry
 * typed text, the chosen country or a Context, and data objects mark argument-free actions.
 */
package com.dorverex.user.ui.screens.auth.login

import android.content.Context
import com.dorverex.user.data.models.phone.CountryPhoneInfo

/**
 * A plain interface, not sealed, so a when over these events needs an else branch.
 */
interface LoginScreenEvents
{
    data class OnPhoneNumTextChanged(val phoneNumText:String):LoginScreenEvents
    data class OnNewCountryPhoneSelected(val countryPhoneSelected: CountryPhoneInfo):LoginScreenEvents

    data class OnLoginBtnClicked(val context:Context):LoginScreenEvents
    data object OnToggleShowPasswordContent:LoginScreenEvents
    data class OnPasswordTextChanged(val password:String):LoginScreenEvents
    data object OnCreateAccountBtnClicked:LoginScreenEvents
    data object OnExitClickedSelectCountrySheet:LoginScreenEvents
    data object OnSelectCountryBtnClicked:LoginScreenEvents
    data object OnBackPressedBtnClicked:LoginScreenEvents
    data object OnForgetPasswordClicked:LoginScreenEvents
}
