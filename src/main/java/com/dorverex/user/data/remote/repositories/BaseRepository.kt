package com.dorverex.user.data.remote.repositories

import com.dorverex.user.app.helper.network.NetworkController
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class BaseRepository: KoinComponent {
    /**
     * The system property dorverex.baseUrl points the app at another backend (tests and the start
     * command use the local replacement); the production URL is the default.
     */
    protected val BASE_URL = System.getProperty("dorverex.baseUrl") ?: "https://api.vehicle-app.example/v2/userapp/"

    /**
     * Resolved lazily from Koin on first access, so NetworkController must be registered before
     * any request runs.
     */
    protected val networkController by inject<NetworkController>()

    protected var queryParams = HashMap<String, Any?>()
    protected var multiFormBodyParams = HashMap<String, Any>()
    protected var headerParams = HashMap<String, Any>()
}
