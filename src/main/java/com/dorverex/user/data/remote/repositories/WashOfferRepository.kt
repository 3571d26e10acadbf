/*
 * Fetches the current user's wash offer with one GET request and parses the JSON into a
 * Model<UserWashOffer> with Gson.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.wash_offer.UserWashOffer

class WashOfferRepository: BaseRepository() {

    private val offers = BASE_URL + "users/offers"

    suspend fun getUserOffer(): Model<UserWashOffer>{
        val requestType = RequestType.GET()
        // Throws NullPointerException before any request if the network service was never set up.
        val apiService = networkController.request
            ?: throw NullPointerException("Please call NetworkController.init() in your Application class")
        val offerDetails: JsonElement = apiService.getSuspendRequest(
            offers,
            requestType.queries,
            requestType.headers
        )

        // TypeToken keeps the generic UserWashOffer argument so that Gson reads the data into that
        // class.
        val type = object : TypeToken<Model<UserWashOffer>>(){}.type
        return Gson().fromJson(offerDetails, type)
    }
}
