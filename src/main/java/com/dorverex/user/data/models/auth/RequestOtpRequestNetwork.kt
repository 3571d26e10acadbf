/*
 * Request body that pairs a phone number and its extension with a token string.
 */
package com.dorverex.user.data.models.auth

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class RequestOtpRequestNetwork(
    val phone : String,
    val phoneExt: String,
    val token: String,
) : RequestBodyNetwork
