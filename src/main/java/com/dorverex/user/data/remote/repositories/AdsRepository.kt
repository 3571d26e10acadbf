/*
 * Fetches the ads endpoint under BASE_URL and parses the JSON reply with Gson into a Model of
 * WashHomeCarAd.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.washhomecarad.WashHomeCarAd

class AdsRepository : BaseRepository() {

    private val washHomeCarAd = "${BASE_URL}ads"

    suspend fun getWashHomeCarAd() : Model<WashHomeCarAd> {

        // Throws NullPointerException when the request object is absent, before any request is
        // sent.
        val networkController = networkController.request ?: throw NullPointerException("Please call NetworkController.init() in your Application class")

        val headers = RequestType.GET()

        val jsonString = networkController
            .getSuspendRequest(washHomeCarAd, headers.queries, headers.headers)

        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic type arguments that erasure would
        // otherwise drop.
        return gson.fromJson(jsonString, object : TypeToken<Model<WashHomeCarAd>>(){}.type)
    }

}
