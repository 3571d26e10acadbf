/*
 * Runs the supplied callback on any 401 response from the OkHttp chain, then returns that response
 * unchanged to the caller.
 */
package com.dorverex.user.data.remote.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val onUserNotAuthenticated:  () -> Unit) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val response = chain.proceed(chain.request())

        if(response.code == 401)
            onUserNotAuthenticated.invoke()

        return response
    }

}
