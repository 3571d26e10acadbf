package com.dorverex.user.data.models.phone

/**
 * Built by PhoneLibCountry.toCountryPhoneInfo; countryCode keeps the case it was given.
 */
data class CountryPhoneInfo(
    val countryName: String,
    val countryCode: String,
    val dialCode: String,
    val flagUrl: String       // URL to flag GIF image
)
