/*
 * Runs a paged search through a suspending GET on the search endpoint and parses the JSON reply
 * into a Model wrapping a SearchResult. The query map is an inherited field that each call
 * replaces before filling it.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.search.SearchResult

class SearchRepository : BaseRepository() {

    private val searchUrl = BASE_URL + "search"

     suspend fun getCarsBySearch(
        page: String?,
        query: String?,
        numOfDays: String?
    ): Model<SearchResult> {
        // A fresh map on each call keeps keys from an earlier request, such as numOfDays, out of
        // this one.
        queryParams = HashMap()
        queryParams["page"] = page
        queryParams["query"] = query
        // Only numOfDays is skipped when null; page and query are put even as null values.
        numOfDays?.let {
            queryParams["numOfDays"] = numOfDays
        }

        val requestType = RequestType.GET(queryParams)
        val type = object : TypeToken<Model<SearchResult>>() {}.type
        return if (networkController.request != null)
            Gson().fromJson(
                networkController.request!!.getSuspendRequest(
                    searchUrl,
                    requestType.queries,
                    requestType.headers
                ), type
            )
        else
            throw NullPointerException("Please call NetworkController.init() in your Application class")

    }
}
