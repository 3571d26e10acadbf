/*
 * Carries the user, email, token and both password entries for creating a password, typed as a
 * RequestBodyNetwork.
 */
package com.dorverex.user.data.models.auth

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class CreatePasswordRequestNetwork(
    val userId: Int,
    val email: String,
    val password: String,
    val confirmPassword: String,
    val token: String
): RequestBodyNetwork
