/*
 * Request body for logging in with a phone number, its extension and a password.
 */
package com.dorverex.user.data.models.auth

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class LoginUserRequestNetwork(
    val phone: String,
    val phoneExt: String,
    val password: String,
): RequestBodyNetwork
