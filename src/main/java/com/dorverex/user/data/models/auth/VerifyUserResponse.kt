/*
 * Result that holds a password-exists flag and a token that may be null.
 */
package com.dorverex.user.data.models.auth

data class VerifyUserResponse(
    val isPasswordExist: Boolean,
    val token: String?,
)
