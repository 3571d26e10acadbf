/*
 * Loads the car models of one company by putting its id into the URL path and sending a GET
 * through the shared network request. Gson then parses the reply into a Model holding an ArrayList
 * of CarModel.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.carmodel.CarModel

import java.util.ArrayList

class ModelRepository : BaseRepository() {

    private val models = BASE_URL + "company/%s/models"

    suspend fun getModels(companyId: String): Model<ArrayList<CarModel>> {
        val url = String.format(models, companyId)
        // No query map is passed or reset here, so the company id travels only in the path.
        val type = RequestType.GET()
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
            object : TypeToken<Model<ArrayList<CarModel>>>() {}.type
        )
    }
}
