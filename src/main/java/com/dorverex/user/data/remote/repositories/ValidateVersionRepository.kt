/*
 * Sends a GET with no query parameters to the apiKeys validate-version endpoint and parses the
 * JSON reply with Gson into Model<ValidateVersion>.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.NetworkController
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.forceupdate.ValidateVersion

class ValidateVersionRepository  : BaseRepository() {
    private val validateVersion: String = "${BASE_URL}apiKeys/validate-version"

    suspend fun validateVersion(): Model<ValidateVersion> {
        val controller: NetworkController = networkController
        // Built with no arguments, but it still supplies the queries and headers passed below.
        val requestType = RequestType.GET()
        // Throws before any network call when NetworkController.init() has not set up the request
        // object.
        if (controller.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request = controller.request!!
        val result = request.getSuspendRequest(
            validateVersion,
            requestType.queries,
            requestType.headers
        )

        // Keeps the full generic type so Gson fills ValidateVersion objects rather than raw maps.
        val type = object : TypeToken<Model<ValidateVersion>>() {}.type
        return Gson().fromJson(result, type)
    }
}
