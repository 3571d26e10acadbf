/*
 * Request body that combines an integer user id, a phone with its extension, both password fields
 * and a token string.
 */
package com.dorverex.user.data.models.auth

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class UpdatePasswordRequestNetwork(
    val userId: Int,
    val phone: String,
    val phoneExt: String,
    val password: String,
    val confirmPassword: String,
    val token: String
) : RequestBodyNetwork
