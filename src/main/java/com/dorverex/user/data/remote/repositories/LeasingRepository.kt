/*
 * Fetches leasing plans from the remote API, either one page of plans (optionally limited to a
 * company) or one car's details by id. Each call builds its URL from the shared base and resets
 * the inherited query map. It then checks that the network request object exists before sending a
 * GET, and has Gson turn the reply into a typed Model.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.leasing.leasingdetails.SingleCarDetails
import com.dorverex.user.data.models.leasing.plan.Plan

class LeasingRepository : BaseRepository() {

    private val cars = BASE_URL + "leasing-plans"
    /**
     * Per-car template; with id "42", getCarById requests the leasing-plans path followed by
     * "/42".
     */
    private val carById = cars + "/%s"

    suspend fun getCarById(id: String): Model<SingleCarDetails>{
        queryParams = HashMap()
        val url = String.format(carById, id)
        val type = RequestType.GET(queryParams)
        // Failing here gives a readable message before the non-null assertion below could throw a
        // bare exception.
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val element = networkController.request!!.getSuspendRequest(
            url,
            type.queries,
            type.headers
        )
        return Gson().fromJson(element, object : TypeToken<Model<SingleCarDetails>>() {}.type)
    }

    suspend fun getLeasingCars(
        page: String,
        companyId: String? = null
    ): Model<List<Plan>> {
        queryParams = HashMap()
        queryParams["page"] = page
        // companyId is added only when given, so omitting it sends just the page parameter.
        if (companyId != null) {
            queryParams["companyId"] = companyId
        }

        val type = RequestType.GET(queryParams)
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val element = networkController.request!!.getSuspendRequest(
            cars,
            type.queries,
            type.headers
        )

        return Gson().fromJson(
            element,
            object : TypeToken<Model<List<Plan>>>() {}.type
        )
    }
}
