/*
 * Converts a country entry into a CountryPhoneInfo, adding a flag image address derived from the
 * country code.
 */
package com.dorverex.user.data.models.phone

data class PhoneLibCountry(
    val name: String,
    val dialCode: String,
    val code: String
) {
    /**
     * The folder is the code's first character with its case kept, and the file name is the
     * lowercased code, so "US" gives US/us.gif; an empty code makes first() throw
     * NoSuchElementException.
     */
    fun toCountryPhoneInfo(): CountryPhoneInfo {
        // Generate flag URL from country code
        // Format: https://www.crwflags.com/fotw/images/{firstLetter}/{lowercase code}.gif
        val flagUrl = "https://www.crwflags.com/fotw/images/${code.first()}/${code.lowercase()}.gif"

        return CountryPhoneInfo(
            countryName = name,
            countryCode = code,
            dialCode = dialCode,
            flagUrl = flagUrl
        )
    }
}
