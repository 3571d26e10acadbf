/*
 * Holds a request body of first and last name, email, gender, phone with extension, both password
 * fields and an integer country id.
 */
package com.dorverex.user.data.models.auth

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class RegisterUserRequestNetwork(
    val firstName: String,
    val lastName: String,
    val email: String,
    val gender: String,
    val phone: String,
    val phoneExt: String,
    val password: String,
    val confirmPassword: String,
    val preferredCountryId: Int
) : RequestBodyNetwork
