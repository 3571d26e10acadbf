/*
 * Fetches payment methods and requests payment links over the network, parsing each JSON reply
 * with Gson into a Model wrapper. Both method lookups send the payment type as a query parameter,
 * while the link request posts its body. The controller's request object must be set up first, or
 * a NullPointerException is thrown.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.payment.PaymentLink
import com.dorverex.user.data.models.payment.PaymentLinkRequestNetwork
import com.dorverex.user.data.models.payment.PaymentMethod

class PaymentRepository : BaseRepository() {

    /**
     * The %s slot takes the store id via format, so store id 42 gives BASE_URL followed by
     * store/42/payment-methods.
     */
    private val paymentMethods = BASE_URL + "store/%s/payment-methods"
    private val requestPayment = BASE_URL + "payments"
    private val allPaymentMethods = BASE_URL + "payment-methods"

    suspend fun getPaymentMethods(storeId: String, paymentType: String): Model<List<PaymentMethod>> {
        // Replaces the inherited queryParams map on each call, so keys from an earlier request are
        // not sent again; calls on one instance share this field.
        queryParams = hashMapOf()
        queryParams["paymentType"] = paymentType
        val url = paymentMethods.format(storeId)
        val type = RequestType.GET(queryParams)
        val request = networkController.request
            ?: throw NullPointerException("Please call NetworkController.init() in your Application class")
        val result: JsonElement = request.getSuspendRequest(url, type.queries, type.headers)
        // The anonymous TypeToken subclass keeps the generic List<PaymentMethod> type at runtime
        // so Gson builds typed objects rather than plain maps.
        return Gson().fromJson(result, object : TypeToken<Model<List<PaymentMethod>>>() {}.type)
    }

    suspend fun getPaymentLink(paymentLinkRequest: PaymentLinkRequestNetwork): Model<PaymentLink> {
        val type: RequestType = RequestType.POST(paymentLinkRequest)
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val result: JsonElement = if (type is RequestType.GET) {
            networkController.request!!.getSuspendRequest(requestPayment, type.queries, type.headers)
        } else {
            val post = type as RequestType.POST
            // Posts the request model as the body to the payments endpoint; the reply is read as a
            // Model holding one PaymentLink.
            networkController.request!!.postSuspendRequest(requestPayment, post.body, post.headers)
        }
        return Gson().fromJson(result, object : TypeToken<Model<PaymentLink>>() {}.type)
    }

    suspend fun getAllPaymentMethods(paymentType: String): Model<List<PaymentMethod>> {
        // Same query as the store lookup, but the endpoint path has no store id.
        queryParams = hashMapOf()
        queryParams["paymentType"] = paymentType
        val type = RequestType.GET(queryParams)
        val request = networkController.request
            ?: throw NullPointerException("Please call NetworkController.init() in your Application class")
        val result: JsonElement = request.getSuspendRequest(allPaymentMethods, type.queries, type.headers)
        return Gson().fromJson(result, object : TypeToken<Model<List<PaymentMethod>>>() {}.type)
    }

}
