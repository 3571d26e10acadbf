/*
 * Request body that carries a phone, its extension, a token and an integer code that may be null.
 */
package com.dorverex.user.data.models.auth

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class VerifyOtpRequestNetwork(
    val phone : String,
    val phoneExt: String,
    val token: String,
    val code: Int?
) : RequestBodyNetwork
