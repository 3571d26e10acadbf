/*
 * Fetches the home screen's car rent, car wash and active order data over HTTP GET and parses each
 * JSON response with Gson into a Model wrapper. Each method builds its request with
 * RequestType.GET and sends it through the request object held by the inherited networkController.
 * Only the two content methods send a query, by writing "type" into the inherited queryParams map.
 * No call order is required, but NetworkController.init() must have run first.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.activeorders.ActiveOrders
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.homerentcontent.CarRentContent
import com.dorverex.user.data.models.homeservicesection.ServiceSection
import com.dorverex.user.data.models.homewashcontent.CarWashContent

class HomeRepository : BaseRepository() {

    /**
     * Endpoints are built once per instance by concatenation, so activeOrders becomes BASE_URL +
     * "home/active-orders".
     */
    private val home = BASE_URL + "home/"
    private val activeOrders = home + "active-orders"
    private val carRentDescription = home + "car-rent-description"
    private val carRentContent = home + "car-rent-content"
    private val carWashDescription = home + "car-wash-description"
    private val carWashContent = home + "car-wash-content"

    suspend fun getCarRentContent(type: String): Model<CarRentContent> {
        // A new map replaces the inherited queryParams on each call, so keys from an earlier call
        // are dropped and only "type" is sent.
        queryParams = HashMap()
        queryParams["type"] = type
        val get = RequestType.GET(queryParams)
        // If the controller was never initialised, this throws before any network work starts.
        val request = networkController.request
            ?: throw NullPointerException("Please call NetworkController.init() in your Application class")
        // The anonymous TypeToken subclass keeps the generic argument at runtime; a plain class
        // literal would lose the CarRentContent parameter of Model.
        return Gson().fromJson(
            request.getSuspendRequest(carRentContent, get.queries, get.headers),
            object : TypeToken<Model<CarRentContent>>() {}.type
        )
    }

    suspend fun getCarWashContent(type: String): Model<CarWashContent> {
        queryParams = HashMap()
        queryParams["type"] = type
        val get = RequestType.GET(queryParams)
        val request = networkController.request
            ?: throw NullPointerException("Please call NetworkController.init() in your Application class")
        return Gson().fromJson(
            request.getSuspendRequest(carWashContent, get.queries, get.headers),
            object : TypeToken<Model<CarWashContent>>() {}.type
        )
    }

    suspend fun getCarRentDescription(): Model<ServiceSection> {
        // No query map is passed here, and the shared queryParams field is neither read nor
        // changed.
        val get = RequestType.GET()
        val request = networkController.request
            ?: throw NullPointerException("Please call NetworkController.init() in your Application class")
        return Gson().fromJson(
            request.getSuspendRequest(carRentDescription, get.queries, get.headers),
            object : TypeToken<Model<ServiceSection>>() {}.type
        )
    }

    suspend fun getCarWashDescription(): Model<ServiceSection> {
        val get = RequestType.GET()
        val request = networkController.request
            ?: throw NullPointerException("Please call NetworkController.init() in your Application class")
        return Gson().fromJson(
            request.getSuspendRequest(carWashDescription, get.queries, get.headers),
            object : TypeToken<Model<ServiceSection>>() {}.type
        )
    }

    suspend fun getActiveOrders(): Model<List<ActiveOrders>> {
        val get = RequestType.GET()
        val request = networkController.request
            ?: throw NullPointerException("Please call NetworkController.init() in your Application class")
        // The full Model<List<ActiveOrders>> type is given so Gson builds ActiveOrders elements
        // rather than generic maps.
        return Gson().fromJson(
            request.getSuspendRequest(activeOrders, get.queries, get.headers),
            object : TypeToken<Model<List<ActiveOrders>>>() {}.type
        )
    }
}
