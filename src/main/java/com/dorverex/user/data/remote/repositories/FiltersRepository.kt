/*
 * Fetches price bounds for the car filter by inserting a ready-made query string into the price
 * URL and parsing the reply as Model<FilterPriceInfo>.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.filters.FilterPriceInfo

class FiltersRepository : BaseRepository() {

    private val getMinAndMaxPrice = "${BASE_URL}cars/list/price?%s"

    suspend fun getMinAndMaxPriceInFilter(queryParams: String): Model<FilterPriceInfo> {
        // The string is placed verbatim after '?', so it must already be joined and encoded;
        // "brand=3" gives cars/list/price?brand=3.
        val url = getMinAndMaxPrice.format(queryParams)
        val get = RequestType.GET()
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val response = networkController.request!!.getSuspendRequest(url, get.queries, get.headers)
        return Gson().fromJson(
            response, object : TypeToken<Model<FilterPriceInfo>>() {}.type
        )
    }
}
