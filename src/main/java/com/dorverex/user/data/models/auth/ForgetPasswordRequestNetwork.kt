/*
 * Request body for a forgotten password, keyed by phone and extension; email is optional and
 * defaults to null.
 */
package com.dorverex.user.data.models.auth

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class ForgetPasswordRequestNetwork(
    val phone: String,
    val phoneExt: String,
    val email:String? = null
): RequestBodyNetwork
