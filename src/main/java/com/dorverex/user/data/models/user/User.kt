/*
 * Serializable account record with derived display strings; most fields are read-only, but names,
 * media list, invitation link, gender and referral flag can be reassigned.
 */
package com.dorverex.user.data.models.user

import com.dorverex.user.data.models.country.Country
import java.io.Serializable

data class User(
    val id: Int,
    val phone: String,
    val phoneExt: String,
    val email: String?,
    val birthday: String?,
    val country: Country,
    var firstName: String?,
    val isProfileCompleted: Boolean,
    val language: String?,
    val lastLogin: String?,
    var lastName: String?,
    val licenseExpiryDate: String?,
    val licenseImage: String?,
    val licenseNumber: String?,
    val latitude: Double?,
    val longitude: Double?,
    val profilePic: String?,
    val token: String?,
    val type: String?,
    val appleId: String?,
    val facebookId: String?,
    val googleId: String?,
    var userMedia: List<UserMediaFile>,
    val isBlocked: Boolean,
    var invLink: String?,
    var gender: String?,
    var isReferred: Boolean
) : Serializable {
    fun getFullName(): String {
        // Returns "-" only when both names are null; one missing name becomes an empty string, so
        // firstName "Ana" with null lastName gives "Ana " with a trailing space.
        if (firstName == null && lastName == null) return "-"
        return (firstName ?: "") + " " + (lastName ?: "")
    }

    fun getDisplayName(): String {
        return firstName ?: ""
    }

    /**
     * The extension comes first, separated by one space: phoneExt "+1" and phone "5550100" give
     * "+1 5550100".
     */
    fun getPhoneNumberWithExt(): String {
        return "$phoneExt $phone"
    }
}
