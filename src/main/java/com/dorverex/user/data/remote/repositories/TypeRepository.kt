/*
 * Fetches the list of car types from the types endpoint. getCarTypes sends a GET with default
 * queries and headers through processRequest. processRequest uses the shared network controller
 * from BaseRepository and maps the JSON into Model<ArrayList<Type>>.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.cartype.Type
import java.util.ArrayList

class TypeRepository : BaseRepository() {
    /**
     * Concatenated once per repository instance from BASE_URL.
     */
    private val types = BASE_URL + "types"

    /**
     * RequestType.GET() is built with its default arguments, so no extra queries or headers are
     * added.
     */
    suspend fun getCarTypes(): Model<ArrayList<Type>> = processRequest(types, RequestType.GET())

    // Dispatches the request by its type and parses the JSON response into T
    private suspend inline fun <reified T> processRequest(url: String, type: RequestType): T {
        val networkController = networkController
        // Guards against use before the controller is initialised, which makes the later !! calls
        // reach a non-null request.
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        // Every RequestType branch must be listed because this when is an expression with no
        // fallback.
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
        // The reified TypeToken keeps the nested ArrayList<Type> element type, so the list items
        // are parsed into Type rather than generic maps.
        return Gson().fromJson(element, object : TypeToken<T>() {}.type)
    }
}
