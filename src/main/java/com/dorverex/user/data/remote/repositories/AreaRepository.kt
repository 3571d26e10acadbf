/*
 * Fetches the areas list from the backend and has Gson parse the JSON reply into a Model holding a
 * list of Area; the anonymous TypeToken keeps the nested generic type that erasure would otherwise
 * drop.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.data.models.area.Area
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.app.helper.network.RequestType

class AreaRepository : BaseRepository() {
    private val areas = BASE_URL + "areas"

    suspend fun getAreas(): Model<List<Area>> {
        val type = RequestType.GET()
        // Throws before any network call if the controller has no request object yet.
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request = networkController.request!!
        val element = request.getSuspendRequest(areas, type.queries, type.headers)
        return Gson().fromJson(element, object : TypeToken<Model<List<Area>>>() {}.type)
    }
}
