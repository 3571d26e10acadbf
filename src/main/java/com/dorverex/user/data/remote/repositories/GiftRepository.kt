/*
 * Redeems a gift by posting the request to gifts/redeem and parsing the response as Model<Float>.
 * It fails early when networkController has not been initialised.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.gift.ApplyGiftRequest

class GiftRepository : BaseRepository() {

    private val applyGift = "${BASE_URL}gifts/redeem"

    suspend fun redeemGift(applyGiftRequest: ApplyGiftRequest): Model<Float> {
        val type: RequestType = RequestType.POST(applyGiftRequest)
        // This check runs before the !! calls, so a missing init fails with the hint message
        // rather than a bare null error.
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val response = if (type is RequestType.GET) {
            networkController.request!!.getSuspendRequest(applyGift, type.queries, type.headers)
        } else {
            val post = type as RequestType.POST
            networkController.request!!.postSuspendRequest(applyGift, post.body, post.headers)
        }
        // The anonymous TypeToken keeps Float as the generic argument.
        return Gson().fromJson(
            response, object : TypeToken<Model<Float>>() {}.type
        )
    }
}
