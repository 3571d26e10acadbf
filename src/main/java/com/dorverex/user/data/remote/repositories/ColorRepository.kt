package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.carcolor.CarColor

/**
 * this class is responsible for get color related Api request
 */
class ColorRepository : BaseRepository() {
    /**
     * this property is responsible for hold color request url
     */
    private val colors = BASE_URL + "colors"

    /**
     * this method is responsible for getColors and handle response
     *
     * @return model<ArrayList<CarColor>> this model is include carColor as generic type
     */
    suspend fun getColors(
    ): Model<ArrayList<CarColor>> {
        val requestType = RequestType.GET()
        // Throws before any request is made if the network controller was never initialised.
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val result = networkController.request!!.getSuspendRequest(
            colors, requestType.queries, requestType.headers
        )
        // The anonymous TypeToken subclass keeps the generic arguments that erasure drops, so Gson
        // builds CarColor items rather than maps.
        return Gson().fromJson(result, object : TypeToken<Model<ArrayList<CarColor>>?>() {}.type)
    }

}
