/*
 * Submits an order rating and loads the list of rating constants, with Gson turning each JSON
 * reply into a Model. Both calls throw a NullPointerException if the network controller has no
 * request object yet.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.rating.Rate
import com.dorverex.user.data.models.rating.RateOrderRequestNetwork

class RateOrderRepository : BaseRepository() {


    /**
     * The order id fills %s, so order 7 posts to BASE_URL followed by orders/rate-order/7.
     */
    private val rate = BASE_URL + "orders/rate-order/%s"
    private val ratingList = BASE_URL + "rating/constants"

    suspend fun rateOrder(
        orderId: String,
        rateOrderRequest: RateOrderRequestNetwork
    ): Model<String> {
        val url = rate.format(orderId)
        val type: RequestType = RequestType.POST(rateOrderRequest)
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val result: JsonElement = if (type is RequestType.GET) {
            networkController.request!!.getSuspendRequest(url, type.queries, type.headers)
        } else {
            val post = type as RequestType.POST
            // Posts the rating body; the reply is parsed as a Model wrapping a plain string.
            networkController.request!!.postSuspendRequest(url, post.body, post.headers)
        }
        return Gson().fromJson(result, object : TypeToken<Model<String>>() {}.type)
    }


    suspend fun getRatingList(): Model<List<Rate>> {
        // A fresh empty map means no query parameters are sent, and any left in the inherited
        // field by an earlier call are dropped.
        queryParams = hashMapOf()
        val type = RequestType.GET(queryParams)
        val request = networkController.request
            ?: throw NullPointerException("Please call NetworkController.init() in your Application class")
        val result: JsonElement = request.getSuspendRequest(ratingList, type.queries, type.headers)
        return Gson().fromJson(result, object : TypeToken<Model<List<Rate>>>() {}.type)
    }
}
