/*
 * Registers, updates and deletes the device push token, with all three hitting one endpoint and
 * differing only by HTTP method. Each public call wraps its argument in a RequestType for
 * processRequest. processRequest sends it through the network controller that BaseRepository
 * shares, then has Gson turn the JSON reply into the declared return type.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.devicetoken.DeviceTokenRequestNetwork

class TokenRepository : BaseRepository() {
    /**
     * Every operation targets this single path, so POST, PATCH or DELETE alone selects the action.
     */
    private val token = BASE_URL + "fcm-token"


    suspend fun registerToken(tokenRequest: DeviceTokenRequestNetwork): Model<Any?> = processRequest(token, RequestType.POST(tokenRequest))

    suspend fun updateToken(tokenRequest: DeviceTokenRequestNetwork): Model<Any?> = processRequest(token, RequestType.PATCH(tokenRequest))

    /**
     * DELETE forwards only the URL; no token body or headers are sent.
     */
    suspend fun deleteToken(): Model<Any?>  = processRequest(token, RequestType.DELETE)

    // Dispatches the request by its type and parses the JSON response into T
    private suspend inline fun <reified T> processRequest(url: String, type: RequestType): T {
        val networkController = networkController
        // Fails before any dispatch if the request object was never set up; the !! calls below
        // rely on this check.
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        // There is no else branch, so a new RequestType subtype won't compile until it is handled
        // here.
        val element: JsonElement = when (type) {
            is RequestType.GET -> networkController.request!!.getSuspendRequest(url, type.queries, type.headers)
            is RequestType.POST -> networkController.request!!.postSuspendRequest(url, type.body, type.headers)
            is RequestType.POST_MULTI_PART -> networkController.request!!.postMultiPartSuspendRequest(url, type.body, type.front, type.back, type.headers)
            is RequestType.PUT -> networkController.request!!.putSuspendRequest(url, type.body, type.headers)
            is RequestType.PATCH -> networkController.request!!.patchSuspendRequest(url, type.body, type.headers)
            is RequestType.PATCH_MULTI_PART -> networkController.request!!.patchMultiPartSuspendRequest(url, type.body, type.front, type.back, type.headers)
            is RequestType.DELETE -> networkController.request!!.deleteSuspendRequest(url)
            is RequestType.POST_SINGLE_MULTI_PART -> networkController.request!!.postSingleMultiPartSuspendRequest(url, type.body, type.image, type.headers)
            is RequestType.PATCH_SINGLE_MULTI_PART -> networkController.request!!.patchSingleMultiPartSuspendRequest(url, type.body, type.image, type.headers)
        }
        // The anonymous TypeToken keeps T's type arguments, such as Model<Any?>, which erasure
        // would otherwise lose; a new Gson is built per call.
        return Gson().fromJson(element, object : TypeToken<T>() {}.type)
    }
}
