/*
 * Wraps the coupon endpoints. submitCoupon posts an apply request and parses the reply as
 * Model<Campaign>. getCoupons sends optional filters as query parameters and parses a
 * Model<List<Coupon>>. Both need the inherited networkController to be initialised first, and both
 * decode the raw response with Gson through a TypeToken so the generic type survives erasure.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.coupon.ApplyCouponRequestNetwork
import com.dorverex.user.data.models.coupon.Campaign
import com.dorverex.user.data.models.coupon.Coupon

class CouponRepository : BaseRepository() {

    private val submitCoupon = "${BASE_URL}coupons/submit"
    private val getCoupons = "${BASE_URL}coupons"

    /**
     * Posts the request body to coupons/submit. The cast below holds because the request type is
     * always built as POST here.
     */
    suspend fun submitCoupon(applyCouponRequest: ApplyCouponRequestNetwork): Model<Campaign> {
        val type: RequestType = RequestType.POST(applyCouponRequest)
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val response = if (type is RequestType.GET) {
            networkController.request!!.getSuspendRequest(submitCoupon, type.queries, type.headers)
        } else {
            val post = type as RequestType.POST
            networkController.request!!.postSuspendRequest(submitCoupon, post.body, post.headers)
        }
        return Gson().fromJson(
            response, object : TypeToken<Model<Campaign>>() {}.type
        )
    }

    suspend fun getCoupons(
        rentCarStoreId: Int? = null,
        carWashStoreId: Int? = null,
        washServiceId: Int? = null,
        serviceType: String? = null,
    ): Model<List<Coupon>> {
        // Replaces the inherited map on every call, so filters from an earlier call never carry
        // over. Each null argument is left out, so carWashStoreId = 5 with all others null sends
        // only washStoreId=5.
        queryParams = hashMapOf()
        // rentCarStoreId is sent under the key storeId.
        rentCarStoreId?.let { queryParams["storeId"] = it }
        carWashStoreId?.let { queryParams["washStoreId"] = it }
        washServiceId?.let { queryParams["washServiceId"] = it }
        serviceType?.let { queryParams["serviceType"] = it }
        val get = RequestType.GET(queryParams)
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val response = networkController.request!!.getSuspendRequest(getCoupons, get.queries, get.headers)
        return Gson().fromJson(
            response, object : TypeToken<Model<List<Coupon>>>() {}.type
        )
    }
}
