/*
 * Retrieves the onboarding items with a single parameterless GET and parses the response into a
 * Model wrapping a list of OnBoardingItem. It stops early if the network request object was never
 * initialised.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.onboarding.OnBoardingItem

class OnBoardingRepository : BaseRepository() {

    private val onBoarding = BASE_URL + "onboarding"

    suspend fun getOnBoardingItems(): Model<List<OnBoardingItem>> {
        val type = RequestType.GET()
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val response = networkController.request!!.getSuspendRequest(
            onBoarding,
            type.queries,
            type.headers
        )
        // The TypeToken subclass keeps the list's element type at runtime, which erasure would
        // otherwise drop.
        return Gson().fromJson(
            response,
            object : TypeToken<Model<List<OnBoardingItem>>>() {}.type
        )
    }
}
