/*
 * Models the state of a remote call: every subtype forwards its payload to response, and only
 * Error also sets error, so callers can read either without matching the subtype.
 */
package com.dorverex.user.data.remote

sealed class Resource<out T : Any?>(val response: T? = null, val error: String? = null) {
    data class Success<out T : Any?>(val result: T) : Resource<T>(response = result)
    data class Error<out T : Any?>(val message: String, val data: T? = null) :
        Resource<T>(response = data, error = message)
    /**
     * Loading and Finished may carry no payload, leaving response null.
     */
    data class Loading<out T : Any?>(val result: T? = null): Resource<T>(response = result)
    data class Finished<out T : Any?>(val result: T? = null): Resource<T>(response = result)
}
