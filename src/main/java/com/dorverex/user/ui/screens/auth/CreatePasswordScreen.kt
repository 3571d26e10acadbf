/*
 * Serializable value holding a user id and token, with email and names that may be null.
 */
package com.dorverex.user.ui.screens.auth

import kotlinx.serialization.Serializable

@Serializable
data class CreatePasswordScreen(
    val userId: Int,
    val token: String,
    val email: String?,
    val firstName: String?,
    val lastName: String?
)
