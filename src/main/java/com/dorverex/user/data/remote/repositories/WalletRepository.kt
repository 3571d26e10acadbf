/*
 * Reads wallet data from the backend and submits credit purchases. Three GET calls return the
 * package list, one package or past purchases, and one POST sends a buy request. Each method
 * builds a RequestType and takes the network service from the inherited networkController. It then
 * awaits the suspending call and turns the returned JsonElement into a Model wrapper with a new
 * Gson. The service must be set up before any call, or a NullPointerException is thrown before
 * anything is sent. Calls share no state besides the fixed URL strings.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.wallet.BuyCreditRequestNetwork
import com.dorverex.user.data.models.wallet.CheckoutCredit
import com.dorverex.user.data.models.wallet.CreditPackage
import com.dorverex.user.data.models.wallet.CreditPurchases

class WalletRepository: BaseRepository() {

    private val creditPackage = BASE_URL + "tc-credit-packages"
    /**
     * Format template: getPackageById puts the id in place of %s as given, so id 42 yields the
     * package list URL followed by /42.
     */
    private val packageById = "$creditPackage/%s"
    private val creditPurchase = BASE_URL + "user-tc-credit-package"
    private val buyCredit = BASE_URL + "user-transactions/buy-tc-credit"

    suspend fun getPackages(): Model<List<CreditPackage>> {
        val requestType = RequestType.GET()
        // A null service means setup has not run, so the throw happens before any request is made,
        // and every method here repeats this same check.
        val apiService = networkController.request
            ?: throw NullPointerException("Please call NetworkController.init() in your Application class")
        val request: JsonElement = apiService.getSuspendRequest(
            creditPackage,
            requestType.queries,
            requestType.headers
        )

        // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson builds
        // CreditPackage items instead of untyped maps.
        val type = object: TypeToken<Model<List<CreditPackage>>>(){}.type
        return Gson().fromJson(request, type)
    }

    suspend fun getPackageById(packageId: String): Model<CreditPackage> {
        val endPoint = packageById.format(packageId)
        val requestType = RequestType.GET()
        val apiService = networkController.request
            ?: throw NullPointerException("Please call NetworkController.init() in your Application class")
        val request: JsonElement = apiService.getSuspendRequest(
            endPoint,
            requestType.queries,
            requestType.headers
        )

        val type = object: TypeToken<Model<CreditPackage>>(){}.type
        return Gson().fromJson(request, type)
    }

    suspend fun getPurchases(): Model<List<CreditPurchases>> {
        val requestType = RequestType.GET()
        val apiService = networkController.request
            ?: throw NullPointerException("Please call NetworkController.init() in your Application class")
        val getPurchases: JsonElement = apiService.getSuspendRequest(
            creditPurchase,
            requestType.queries,
            requestType.headers
        )

        val type = object: TypeToken<Model<List<CreditPurchases>>>(){}.type
        return Gson().fromJson(getPurchases, type)
    }

    suspend fun buyCredit(
        buyCreditRequest: BuyCreditRequestNetwork
    ): Model<CheckoutCredit> {
        // The request object becomes the POST body, and unlike the GET calls no queries are passed
        // along.
        val requestType = RequestType.POST(buyCreditRequest)
        val apiService = networkController.request
            ?: throw NullPointerException("Please call NetworkController.init() in your Application class")
        val checkout: JsonElement = apiService.postSuspendRequest(
            buyCredit,
            requestType.body,
            requestType.headers
        )

        val type = object : TypeToken<Model<CheckoutCredit>>(){}.type
        return Gson().fromJson(checkout, type)
    }


}
