/*
 * Looks up the packages for one car, with the car id in the URL path and the pickup branch as a
 * query parameter. It then parses the reply into a Model wrapping a list of CarPackagePivot.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.carpackage.CarPackagePivot

class PackageRepository : BaseRepository() {

    private val packageByCar = BASE_URL + "car-packages/%s"

    suspend fun getPackageByCarId(
        carId: String,
        pickupBranchId: String?
    ): Model<List<CarPackagePivot>> {
        // A fresh map replaces the inherited one, so keys left by an earlier call are not sent
        // again.
        queryParams = HashMap()
        // Set unconditionally, so a null pickupBranchId still occupies the map.
        queryParams["pickupBranchId"] = pickupBranchId

        val url = String.format(packageByCar, carId)
        val type = RequestType.GET(queryParams)
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val element = networkController.request!!.getSuspendRequest(
            url,
            type.queries,
            type.headers
        )

        return Gson().fromJson(
            element,
            object : TypeToken<Model<List<CarPackagePivot>>>() {}.type
        )
    }
}
