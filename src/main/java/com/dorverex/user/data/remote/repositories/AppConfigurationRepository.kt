/*
 * Loads two lists from the backend, configurations and services, and both methods take the same
 * steps: get the request object from networkController or throw, build the GET query and header
 * values, fetch the JSON string through the suspending request, and parse it with Gson into a
 * typed Model. The repository keeps no state of its own between calls beyond the two fixed
 * endpoint URLs.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.configurations.AppConfiguration
import com.dorverex.user.data.models.service.Service

class AppConfigurationRepository : BaseRepository() {

    private val appConfiguration = "${BASE_URL}configurations"
    private val appServices = "${BASE_URL}services"

    suspend fun getAppConfigurations(): Model<List<AppConfiguration>> {

        val networkController = networkController.request ?: throw NullPointerException("Please call NetworkController.init() in your Application class")

        val headers = RequestType.GET()

        val jsonString = networkController
            .getSuspendRequest(appConfiguration, headers.queries, headers.headers)

        val gson = Gson()
        // Without the TypeToken, Gson would have no element type and would build plain maps
        // instead of AppConfiguration items.
        return gson.fromJson(jsonString, object : TypeToken<Model<List<AppConfiguration>>>(){}.type)

    }

    suspend fun getServices(): Model<List<Service>> {

        val networkController = networkController.request ?: throw NullPointerException("Please call NetworkController.init() in your Application class")

        val headers = RequestType.GET()

        val jsonString = networkController
            .getSuspendRequest(appServices, headers.queries, headers.headers)

        val gson = Gson()
        return gson.fromJson(jsonString, object : TypeToken<Model<List<Service>>>(){}.type)

    }
}
