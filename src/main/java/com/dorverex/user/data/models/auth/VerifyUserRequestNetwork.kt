/*
 * Request body that carries only a phone number and its extension.
 */
package com.dorverex.user.data.models.auth

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class VerifyUserRequestNetwork(
    val phone: String,
    val phoneExt: String
) : RequestBodyNetwork
