/*
 * Loads cars similar to a given car by putting the car id into the URL path, sending a GET without
 * query parameters and parsing the reply into a Model holding a list of SimilarCar.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.similarcars.SimilarCar

class SimilarCarsRepository : BaseRepository() {

    private val similarCarsUrl = BASE_URL + "cars/similar/%s"
    suspend fun getSimilarCars(carId: String?): Model<List<SimilarCar>> {
        // For example, an id of 42 gives cars/similar/42 after BASE_URL; a null id is formatted as
        // the text null.
        val url = String.format(similarCarsUrl, carId)
        val requestType = RequestType.GET()
        val type = object : TypeToken<Model<List<SimilarCar>>>() {}.type
        return if (networkController.request != null)
            Gson().fromJson(
                networkController.request!!.getSuspendRequest(
                    url,
                    requestType.queries,
                    requestType.headers
                ), type
            )
        else
            throw NullPointerException("Please call NetworkController.init() in your Application class")

    }
}
