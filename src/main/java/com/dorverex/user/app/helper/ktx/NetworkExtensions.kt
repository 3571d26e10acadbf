/*
 * Helpers that stamp the API headers on an OkHttp request and check whether the device's active
 * network is connected.
 */
package com.dorverex.user.app.helper.ktx

import android.content.Context
import android.net.ConnectivityManager
import com.dorverex.user.data.remote.ApiHeader
import okhttp3.Request

/**
 * header() replaces any earlier value of the same name, so calling this twice still leaves one
 * copy of each of the seven headers.
 */
fun Request.Builder.addHeaders(apiHeader: ApiHeader) {
    this.header("lang", apiHeader.acceptedLanguage)
    this.header("x-api-key", apiHeader.apiKey)
    this.header("app-name", apiHeader.appName)
    this.header("system", apiHeader.system)
    this.header("authorization", apiHeader.authorization)
    this.header("preferredCountryId", apiHeader.preferredCountryId)
    this.header("deviceId", apiHeader.deviceId)
}

@Suppress("DEPRECATION")
fun Context.isNetworkAvailable(): Boolean =
    (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

@JvmName("isNetworkAvailableIn")
fun isNetworkAvailable(context: Context) = context.isNetworkAvailable()
