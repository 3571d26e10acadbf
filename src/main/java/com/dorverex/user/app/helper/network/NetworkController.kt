/*
 * Process-wide singleton that holds one APIService, built by init() through ServiceBuilder, and
 * turns a RequestType into the matching APIService call. init() must run before any processRequest
 * call, which otherwise throws. Calling init() again replaces the shared service for every later
 * request. Each response arrives as a JsonElement, and Gson parses it into the caller's type.
 */
package com.dorverex.user.app.helper.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.Interceptor

object NetworkController {
    /**
     * Public and mutable because the public inline processRequest reads it at each call site; it
     * stays null until init() runs.
     */
    var request: APIService? = null

    fun init(
        interceptors: List<Interceptor> = emptyList(),
        debugTimeOut: Long = 30,
        releaseTimeOut: Long = 10,
    ): NetworkController {
        request =
            ServiceBuilder.buildService(
                interceptors = interceptors,
                debugTimeOut = debugTimeOut,
                releaseTimeOut = releaseTimeOut,
            )
        // Returns the object itself, so the init call can be chained or assigned.
        return this
    }

    /**
     * Inline with a reified T, so the TypeToken below captures the caller's full type, generics
     * included; for example List<String> is kept rather than an erased List.
     */
    suspend inline fun <reified T> processRequest(
        fullUrl: String,
        type: RequestType,
    ): T {
        if (request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val response =
            when (type) {
                is RequestType.GET -> {
                    // request!! is repeated because a mutable property cannot be smart-cast after
                    // the null check above.
                    request!!.getSuspendRequest(
                        fullUrl,
                        type.queries,
                        type.headers,
                    )
                }

                is RequestType.POST -> {
                    request!!.postSuspendRequest(
                        fullUrl,
                        type.body,
                        type.headers,
                    )
                }

                is RequestType.POST_MULTI_PART -> {
                    request!!.postMultiPartSuspendRequest(
                        fullUrl,
                        type.body,
                        type.front,
                        type.back,
                        type.headers,
                    )
                }

                is RequestType.PUT -> {
                    request!!.putSuspendRequest(
                        fullUrl,
                        type.body,
                        type.headers,
                    )
                }

                is RequestType.PATCH -> {
                    request!!.patchSuspendRequest(
                        fullUrl,
                        type.body,
                        type.headers,
                    )
                }

                is RequestType.PATCH_MULTI_PART -> {
                    request!!.patchMultiPartSuspendRequest(
                        fullUrl,
                        type.body,
                        type.front,
                        type.back,
                        type.headers,
                    )
                }

                is RequestType.DELETE -> {
                    request!!.deleteSuspendRequest(
                        fullUrl,
                    )
                }

                is RequestType.POST_SINGLE_MULTI_PART -> {
                    request!!.postSingleMultiPartSuspendRequest(
                        fullUrl,
                        type.body,
                        type.image,
                        type.headers,
                    )
                }

                is RequestType.PATCH_SINGLE_MULTI_PART -> {
                    request!!.patchSingleMultiPartSuspendRequest(
                        fullUrl,
                        type.body,
                        type.image,
                        type.headers,
                    )
                }
            }

        // A JSON shape that does not match T makes Gson throw here; network and HTTP errors are
        // thrown earlier, from the Retrofit call.
        val gson = Gson()
        return gson.fromJson(response, object : TypeToken<T>() {}.type)
    }
}
