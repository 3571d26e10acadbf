/*
 * Holds a phone, its extension and a token, and does not implement RequestBodyNetwork.
 */
package com.dorverex.user.data.models.auth

data class UserPhoneInfos(
    val phone: String,
    val phoneExt: String,
    val token: String,
)
