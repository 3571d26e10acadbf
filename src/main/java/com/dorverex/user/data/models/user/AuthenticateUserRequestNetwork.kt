/*
 * Request body carrying otp, phone, phoneExt, a preferred country and optional refCode.
 */
package com.dorverex.user.data.models.user

import com.dorverex.user.app.helper.network.RequestBodyNetwork

/**
 * preferredLanguage defaults to "en" but may still be passed as null.
 */
data class AuthenticateUserRequestNetwork(val otp: String, val phone: String, val phoneExt: String,val preferredCountryId:Int,val refCode:String?, val preferredLanguage: String? = "en")
    : RequestBodyNetwork
