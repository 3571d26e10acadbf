/*
 * Sends a suspending GET to the users invite-link endpoint with no query parameters and parses the
 * reply with Gson into a Model wrapping a User.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.user.User

class ReferralRepository : BaseRepository() {

    private val link = "${BASE_URL}users/invite-link"

    suspend fun getLink(): Model<User> {
        val requestType = RequestType.GET()
        // Throws before sending anything if the shared request client has not been set up yet.
        if (networkController.request == null)
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        val element = networkController.request!!.getSuspendRequest(
            link,
            requestType.queries,
            requestType.headers
        )
        return Gson().fromJson(element, object : TypeToken<Model<User>>() {}.type)
    }
}
