/*
 * Immutable login screen state: every field has a default, so LoginScreenState() is a valid
 * starting value, and changes must go through copy.
 */
package com.dorverex.user.ui.screens.auth.login

import com.dorverex.user.data.models.phone.CountryPhoneInfo

data class LoginScreenState(
    // loading when login
    val isLoading:Boolean=false,

    // Phone validation
    val phoneNumText:String="",
    val showSelectCountryPhoneDialog:Boolean=false,
    val selectedCountryPhoneIndex:Int=0,
    val countriesPhoneInfo:List<CountryPhoneInfo> =  listOf(),

    // password validation
    val showPasswordTextFiled:Boolean=false,
    val passwordText:String="",
    val showPasswordContent:Boolean=false,

   // errors
    val errorOnPhoneNum:Boolean=false,
    val errorOnPassword:Boolean=false,
)
