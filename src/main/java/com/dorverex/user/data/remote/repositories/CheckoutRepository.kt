/*
 * Builds GET requests for a car checkout summary and for driving-license validation, sends them
 * through the shared network controller, and parses the JSON reply with Gson into Model wrappers.
 * Each call replaces the inherited queryParams map before filling it, so concurrent calls on one
 * instance would share that field. Both methods throw if the controller has no request object yet.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.checkout.CheckoutObject
import com.dorverex.user.data.models.user.DrivingLicenseValidation

/**
 * this class is responsible for get checkout related Api request
 */
class CheckoutRepository : BaseRepository() {
    /**
     * this property is responsible for hold checkout request url
     */
    private val checkoutSummary = BASE_URL + "checkout-summary/%s"

    private val validateLicense = BASE_URL + "users/validate-license"

    /**
     * this function is responsible for generate car checkout summary API request
     */
    suspend fun getCheckoutSummary(
        colorId: Int,
        numOfDays: Long,
        carPackagePivotId: String?,
        isExtendOrder: Boolean? = false,
        orderId: Int?,
        branchId: Int?
    ): Model<CheckoutObject> {
        // A fresh map keeps parameters from an earlier call from leaking into this request.
        queryParams = HashMap()
        queryParams["numOfDays"] = numOfDays

        // Optional values are added only when non-null; isExtendOrder defaults to false, so it is
        // sent unless the caller passes null explicitly.
        carPackagePivotId?.let { queryParams["carPackagePivotId"] = it }
        isExtendOrder?.let { queryParams["isExtendOrder"] = it }
        orderId?.let { queryParams["orderId"] = it }
        // branchId is sent under the key pickUpBranchId.
        branchId?.let { queryParams["pickUpBranchId"] = it }
        // colorId fills the path placeholder, so colorId 7 gives BASE_URL + "checkout-summary/7".
        val url = String.format(checkoutSummary, colorId)
        val requestType = RequestType.GET(queryParams)
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val result = networkController.request!!.getSuspendRequest(
            url, requestType.queries, requestType.headers
        )

        // The anonymous TypeToken subclass keeps the generic Model type at runtime so Gson can
        // build the nested object.
        return Gson().fromJson(result, object : TypeToken<Model<CheckoutObject?>?>() {}.type)

    }


    /**
     * this code is responsible for validating the driving license up to the return date
     * parameter -> returnDate
     *
     * @return model<DrivingLicenseValidation>
     */
    suspend fun validateLicense(
        returnDate: String
    ): Model<DrivingLicenseValidation> {
        queryParams = HashMap()
        // returnDate is passed through unformatted as the "to" query value.
        queryParams["to"] = returnDate
        val requestType = RequestType.GET(queryParams)
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val result = networkController.request!!.getSuspendRequest(
            validateLicense, requestType.queries, requestType.headers
        )
        return Gson().fromJson(result, object : TypeToken<Model<DrivingLicenseValidation>?>() {}.type)
    }

}
