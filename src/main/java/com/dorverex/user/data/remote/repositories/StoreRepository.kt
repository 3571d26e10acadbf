/*
 * Reads store data through two suspending GET calls. One fetches a single store's info, with the
 * store id in the path and the pickup branch as a query parameter. The other fetches a list of
 * stores capped by a limit query parameter. Each call replaces the inherited query map, then
 * parses the JSON reply with Gson into the Model type named by its TypeToken.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.car.Store
import com.dorverex.user.data.models.storeinfo.StoreInfo

class StoreRepository : BaseRepository() {

    private val storeInfoUrl = BASE_URL + "store-info/%s"
    private val storesUrl = BASE_URL + "stores"

    suspend fun getStoreInfo(storeId: String?, pickupBranchId: String?): Model<StoreInfo> {
        queryParams = HashMap()
        // The key is stored even when pickupBranchId is null.
        queryParams["pickupBranchId"] = pickupBranchId
        // The store id fills the %s slot, so an id of 7 gives store-info/7 after BASE_URL.
        val url = String.format(storeInfoUrl, storeId)
        val requestType = RequestType.GET(queryParams)
        val type = object : TypeToken<Model<StoreInfo>>() {}.type
        return if (networkController.request != null)
            Gson().fromJson(
                networkController.request!!.getSuspendRequest(
                    url,
                    requestType.queries,
                    requestType.headers
                ), type
            )
        else
            throw NullPointerException("Please call NetworkController.init() in your Application class")

    }

    suspend fun getStores(limit: Int): Model<ArrayList<Store>> {
        queryParams = HashMap()
        // The Int is stored as-is, so a limit of 10 goes into the map as the number 10 rather than
        // a string.
        queryParams["limit"] = limit
        val requestType = RequestType.GET(queryParams)
        val type = object : TypeToken<Model<ArrayList<Store>>>() {}.type
        return if (networkController.request != null)
            Gson().fromJson(
                networkController.request!!.getSuspendRequest(
                    storesUrl,
                    requestType.queries,
                    requestType.headers
                ), type
            )
        else
            throw NullPointerException("Please call NetworkController.init() in your Application class")

    }
}
