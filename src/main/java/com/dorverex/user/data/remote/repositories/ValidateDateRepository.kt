/*
 * Sends GET requests to the two order date-validation endpoints and parses each JSON reply with
 * Gson into a Model wrapper. Both methods rebuild the queryParams map, wrap it in a
 * RequestType.GET that supplies queries and headers, and pass these with the URL to the
 * controller's suspend request. If the network controller was never initialized, they throw a
 * NullPointerException before sending anything.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.NetworkController
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.checkout.ValidateDate
import com.dorverex.user.data.models.checkout.ValidateDateForReorder

class ValidateDateRepository  : BaseRepository() {

    private val validateDate: String = "${BASE_URL}orders/validate-date"

    private val validateDateForReorder: String = "${BASE_URL}orders/reorder/%s"


    suspend fun validateDate(pickupBranchId: Int, pickupOrderDate: String): Model<ValidateDate> {
        // Assigns a new map instead of clearing the old one, so parameters left from an earlier
        // call on this repository are not sent again.
        queryParams = HashMap()
        queryParams.put("pickupBranchId", pickupBranchId)
        queryParams.put("pickupOrderDate", pickupOrderDate)

        val controller: NetworkController = networkController
        val requestType = RequestType.GET(queryParams)
        // Checked first so a missing controller fails with this explicit message rather than at
        // the !! below.
        if (controller.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request = controller.request!!
        val result = request.getSuspendRequest(
            validateDate,
            requestType.queries,
            requestType.headers
        )

        // The anonymous TypeToken subclass keeps the generic argument at runtime, which Gson needs
        // to build the nested ValidateDate payload.
        val type = object  : TypeToken<Model<ValidateDate>>() {}.type
        return Gson().fromJson(result, type)
    }

    suspend fun validateDateForReorder(orderId: String, pickupOrderDate: String): Model<ValidateDateForReorder> {
        queryParams = HashMap()
        queryParams.put("pickupOrderDate", pickupOrderDate)

        val controller: NetworkController = networkController
        // The order id fills the %s in the path, so orderId "42" gives ...orders/reorder/42, while
        // the date goes as a query parameter.
        val url = String.format(validateDateForReorder, orderId)
        val requestType = RequestType.GET(queryParams)
        if (controller.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request = controller.request!!
        val result = request.getSuspendRequest(
            url,
            requestType.queries,
            requestType.headers
        )

        val type = object  : TypeToken<Model<ValidateDateForReorder>>() {}.type
        return Gson().fromJson(result, type)
    }
}
