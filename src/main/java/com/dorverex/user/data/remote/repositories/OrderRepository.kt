/*
 * Wraps the order endpoints: each public method picks a URL built from BASE_URL, sends it through
 * processRequest as a GET or POST, and turns the returned JSON into a Model of the matching type
 * with Gson. The GET calls share the inherited queryParams map, so each one first removes the key
 * the other kind of GET call sets, then adds its own. The POST calls send only their request body
 * and leave queryParams alone.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.APIService
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.checkout.PlaceOrderRequestNetwork
import com.dorverex.user.data.models.extendorder.ExtendOrderRequestNetwork
import com.dorverex.user.data.models.order.ExtendOrderSummary
import com.dorverex.user.data.models.order.OrderRateRequestBody
import com.dorverex.user.data.models.order.order_details.OrderDetailsItem
import com.dorverex.user.data.models.order.order_list.OrderListItem
import com.dorverex.user.data.models.orderdetailsnew.OrderDetails

class OrderRepository : BaseRepository() {
    private val allOrdersList = BASE_URL + "all-orders"
    /**
     * String.format fills the %s with the order id, so id 42 gives BASE_URL followed by
     * all-orders/42; the rate and extend-details paths work the same way.
     */
    private val orderDetails = BASE_URL + "all-orders/%s"
    private val rateOrder = BASE_URL + "all-orders/%s/rate"
    private val getExtendOrderSummary = BASE_URL+"all-orders/%s/extend-details"
    private val extendOrder = BASE_URL+"orders-new/extend"
    private val order = BASE_URL+"orders-new"

    // Sends a GET or POST request through the network controller and returns the raw JSON response
    private suspend fun processRequest(url: String, type: RequestType): JsonElement {
        // Every request fails here until the network controller has been initialised, before any
        // URL is sent.
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request: APIService = networkController.request!!
        return if (type is RequestType.GET) {
            request.getSuspendRequest(url, type.queries, type.headers)
        } else {
            // Any type that is not GET is treated as POST, and this cast throws if the type is
            // neither.
            val post = type as RequestType.POST
            request.postSuspendRequest(url, post.body, post.headers)
        }
    }

    suspend fun placeOrder(placeOrderRequest: PlaceOrderRequestNetwork): Model<OrderDetails> {
        processRequest(order, RequestType.POST(placeOrderRequest)).apply {
            // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
            // builds the nested OrderDetails instead of untyped maps.
            return Gson().fromJson(this, object : TypeToken<Model<OrderDetails>>() {}.type)
        }
    }

    suspend fun getOrderList(type: String="all"): Model<List<OrderListItem>> {
        // queryParams outlives each call, so an extend-to left by getExtendOrderSummary would
        // otherwise be sent with the order list.
        queryParams.remove("extend-to")
        queryParams["service-type"] = type
        processRequest(allOrdersList, RequestType.GET(queryParams)).apply {
            return Gson().fromJson(this, object : TypeToken<Model<List<OrderListItem>>>() {}.type)
        }
    }

    suspend fun getOrderDetails(orderId: String, type: String): Model<OrderDetailsItem> {
        queryParams.remove("extend-to")
        queryParams["service-type"] = type
        processRequest(String.format(orderDetails, orderId), RequestType.GET(queryParams)).apply {
            return Gson().fromJson(this, object : TypeToken<Model<OrderDetailsItem>>() {}.type)
        }
    }

    suspend fun getExtendOrderSummary(orderId: String, extendTo: String) : Model<ExtendOrderSummary> {
        // Drops the service-type left by the list or details calls so it is not sent to the
        // summary endpoint.
        queryParams.remove("service-type")
        queryParams["extend-to"] = extendTo
        processRequest(String.format(getExtendOrderSummary, orderId), RequestType.GET(queryParams)).apply {
            return Gson().fromJson(this, object : TypeToken<Model<ExtendOrderSummary>>() {}.type)
        }
    }

    suspend fun rateOrder(orderId: String, orderRateRequestBody: OrderRateRequestBody): Model<OrderDetailsItem> {
        // Like placeOrder and extendOrder, this POST sends only its body and never reads or
        // changes queryParams.
        processRequest(String.format(rateOrder, orderId), RequestType.POST(orderRateRequestBody)).apply {
            return Gson().fromJson(this, object : TypeToken<Model<OrderDetailsItem>>() {}.type)
        }
    }

    suspend fun extendOrder(extendOrderRequestNetwork: ExtendOrderRequestNetwork) : Model<OrderDetails> {
        processRequest(extendOrder, RequestType.POST(extendOrderRequestNetwork)).apply {
            return Gson().fromJson(this, object : TypeToken<Model<OrderDetails>>() {}.type)
        }
    }
}
