/*
 * Request body holding a phone number and its extension, both as non-null strings.
 */
package com.dorverex.user.data.models.user

import com.dorverex.user.app.helper.network.RequestBodyNetwork

class VerifyPhoneRequestNetwork(
    val phoneExt: String,
    val phone: String
) : RequestBodyNetwork
