/*
 * Asks the backend which branches are available for one car, passing the car id as the carId query
 * parameter, and has Gson parse the reply into a Model holding a list of AvailableBranch; an
 * anonymous TypeToken keeps the nested generic type.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.branch.AvailableBranch

class BranchRepository : BaseRepository() {
    private val getAvailableBranch = BASE_URL + "cars/get-available-branches"

    suspend fun getAvailableBranches(carId: String): Model<List<AvailableBranch>> {
        // queryParams is an inherited field, so it is replaced here to keep keys from an earlier
        // call out of this request.
        queryParams = HashMap()
        queryParams["carId"] = carId
        val type = RequestType.GET(queryParams)
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request = networkController.request!!
        return Gson().fromJson(
                request.getSuspendRequest(getAvailableBranch, type.queries, type.headers),
                object : TypeToken<Model<List<AvailableBranch>>>() {}.type)
    }
}
