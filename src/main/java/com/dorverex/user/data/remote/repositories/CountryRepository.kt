/*
 * Loads one page of countries with a GET to BASE_URL followed by countries, and parses the JSON
 * into a Model holding a list of Country.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.country.Country

class CountryRepository : BaseRepository() {

    private val countries = BASE_URL + "countries"


    suspend fun getCountries(page: String): Model<List<Country>> {
        // queryParams is inherited and replaced on each call so earlier keys do not carry over; a
        // page of 2 sends page=2 as a query.
        queryParams = HashMap()
        queryParams["page"] = page
        val requestType = RequestType.GET(queryParams)
        if (networkController.request == null)
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        val response = networkController.request!!.getSuspendRequest(
            countries, requestType.queries, requestType.headers
        )
        return Gson().fromJson(
            response,
            object : TypeToken<Model<List<Country?>?>?>() {}.type
        )
    }
}
