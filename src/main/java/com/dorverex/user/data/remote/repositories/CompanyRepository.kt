package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.company.Company

/**
 * this class is responsible for send company request to API server
 */
class CompanyRepository : BaseRepository() {

    /**
     * this property is responsible for hold company request URl
     */
    private val companies = BASE_URL + "companies"

    /**
     * this method is responsible for generate company request
     * parameter-> loadAll
     * return -> Model<ArrayList<Company>>
     */
    suspend fun getCompanies(loadAll: Boolean): Model<ArrayList<Company>> {
        // A fresh map replaces the shared queryParams, so no keys from an earlier call are carried
        // over.
        queryParams = HashMap()
        // loadAll is always sent, whether true or false.
        queryParams["loadAll"] = loadAll
        val requestType = RequestType.GET(queryParams)
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val result = networkController.request!!.getSuspendRequest(
            companies, requestType.queries, requestType.headers
        )
        // TypeToken keeps the Company element type through erasure so Gson can build the list.
        return Gson().fromJson(result, object : TypeToken<Model<ArrayList<Company>>?>() {}.type)

    }


}
