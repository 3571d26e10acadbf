/*
 * Wraps the backend's address endpoints and a reverse-geocoding lookup as suspend calls that all
 * follow one path: check that the network controller's request object exists, build a RequestType,
 * send it through the matching suspend method, and parse the returned JSON with Gson into a typed
 * model. The geocoding and address-list calls replace the inherited queryParams map with a new one
 * before filling it, so values from an earlier call do not carry over. Endpoint URLs are built
 * from BASE_URL, while the geocoding URL can be swapped through a system property.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.address.AddressType
import com.dorverex.user.data.models.base.GeocodeModel
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.user.AddAddressRequest
import com.dorverex.user.data.models.user.UpdateAddressRequest
import com.dorverex.user.data.models.user.UserAddress

class AddressRepository : BaseRepository() {
    /**
     * User addresses uri
     */
    private val addresses = "$BASE_URL" + "user-addresses"

    /**
     * User address types uri
     */
    private val addressTypes = "$BASE_URL" + "user-address-type"

    /**
     * User address by id uri
     */
    private val addressById = "$addresses/%s"

    /**
     * Get address by lat lng uri; the system property dorverex.geocodeUrl points it at another
     * server (tests use the backend replacement)
     */
    private val addressByLatLng = System.getProperty("dorverex.geocodeUrl") ?: "https://maps.googleapis.com/maps/api/geocode/json?"

    /**
     * For get address types
     * @return [Model] model of address types [AddressType]
     */
    suspend fun getAddressTypes(): Model<List<AddressType>> {
        // Stops with a readable message when NetworkController has not been initialised; the !! on
        // the request below depends on this check having passed.
        if (networkController.request == null) throw NullPointerException("Please call NetworkController.init() in your Application class")
        val response =
            networkController.request!!.getSuspendRequest(addressTypes, RequestType.GET().queries, RequestType.GET().headers)
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can build the
        // nested List of AddressType inside Model instead of falling back to raw maps.
        return gson.fromJson(response, object : TypeToken<Model<List<AddressType>>>() {}.type)
    }

    /**
     * For get address by lat lng
     * @param latitude [Double] lat
     * @param longitude [Double] lng
     * @param language [String] address language
     * @return [GeocodeModel] geocode model of the address
     */
    suspend fun getAddressByLatLng(
        latitude: Double,
        longitude: Double,
        language: String
    ): GeocodeModel {
        // A new map is assigned so keys set by an earlier call on this shared field are not sent
        // again.
        queryParams = HashMap()
        // Latitude and longitude are joined with a comma, e.g. 41.3 and 69.2 give "41.3,69.2".
        queryParams["latlng"] = "$latitude,$longitude"
        queryParams["key"] = "YOUR_GOOGLE_MAPS_API_KEY"
        queryParams["language"] = language
        // The pipe separates several accepted values in one parameter, following the Geocoding API
        // query format.
        queryParams["location_type"] = "GEOMETRIC_CENTER|APPROXIMATE"
        queryParams["result_type"] = "route|political|neighborhood"
        if (networkController.request == null) throw NullPointerException("Please call NetworkController.init() in your Application class")
        // When the dorverex.geocodeUrl property is set, the same query goes to that server
        // instead.
        val response = networkController.request!!.getSuspendRequest(addressByLatLng, RequestType.GET(queryParams).queries, RequestType.GET(queryParams).headers)
        val gson = Gson()
        // The geocode response is parsed straight into GeocodeModel, without the Model wrapper the
        // backend calls use.
        return gson.fromJson(response, object : TypeToken<GeocodeModel>() {}.type)
    }

    /**
     * For add new address
     * @param addAddressRequest [AddAddressRequest] add address request body data
     * @return [Model] model of user address [UserAddress]
     */
    suspend fun addAddress(
        addAddressRequest: AddAddressRequest
    ): Model<UserAddress> {
        if (networkController.request == null) throw NullPointerException("Please call NetworkController.init() in your Application class")
        // The request is built as POST, so the else branch handles it and sends the request body
        // and headers to the addresses URL.
        val response = when (val request: RequestType = RequestType.POST(addAddressRequest)) {
            is RequestType.GET -> networkController.request!!.getSuspendRequest(addresses, request.queries, request.headers)
            else -> networkController.request!!.postSuspendRequest(
                addresses,
                (request as RequestType.POST).body,
                request.headers
            )
        }
        val gson = Gson()
        // The created address comes back wrapped in Model and is parsed with the same TypeToken
        // approach.
        return gson.fromJson(response, object : TypeToken<Model<UserAddress>>() {}.type)
    }

    /**
     * For get user address
     * @param latitude [Double] user location latitude
     * @param longitude [Double] user location longitude
     * @return [Model] model of user addresses [UserAddress]
     */
    suspend fun getAddresses(
        latitude: Double? = null,
        longitude: Double? = null
    ): Model<List<UserAddress>> {
        queryParams = HashMap()
        // A null argument adds no key, e.g. getAddresses() sends no query parameters, while
        // getAddresses(41.3, null) sends only latitude.
        latitude?.let { queryParams["latitude"] = it }
        longitude?.let { queryParams["longitude"] = it }
        if (networkController.request == null) throw NullPointerException("Please call NetworkController.init() in your Application class")
        val response =
            networkController.request!!.getSuspendRequest(addresses, RequestType.GET(queryParams).queries, RequestType.GET(queryParams).headers)
        val gson = Gson()
        return gson.fromJson(response, object : TypeToken<Model<List<UserAddress>>>() {}.type)
    }

    /**
     * For update user address
     * @param addressId [Int] address id
     * @param updateAddressRequest [UpdateAddressRequest] update address request body params
     */
    suspend fun updateAddress(
        addressId: Int,
        updateAddressRequest: UpdateAddressRequest
    ): Model<UserAddress> {
        if (networkController.request == null) throw NullPointerException("Please call NetworkController.init() in your Application class")
        // Fills the %s in the address URL with the id, e.g. id 42 gives the addresses URL followed
        // by "/42".
        val id = String.format(addressById, addressId)
        // The request is built as PATCH, so the else branch handles it by casting back to PATCH
        // and sending its body to the id URL.
        val response = when (val request: RequestType = RequestType.PATCH(updateAddressRequest)) {
            is RequestType.GET -> networkController.request!!.getSuspendRequest(id, request.queries, request.headers)
            is RequestType.POST -> networkController.request!!.postSuspendRequest(id, request.body, request.headers)
            is RequestType.POST_MULTI_PART -> networkController.request!!.postMultiPartSuspendRequest(id, request.body, request.front, request.back, request.headers)
            is RequestType.PUT -> networkController.request!!.putSuspendRequest(id, request.body, request.headers)
            else -> networkController.request!!.patchSuspendRequest(id, (request as RequestType.PATCH).body, request.headers)
        }
        val gson = Gson()
        return gson.fromJson(response, object : TypeToken<Model<UserAddress>>() {}.type)
    }

    /**
     * For delete user address
     * @param addressId [Int] address id
     */
    suspend fun deleteAddress(
        addressId: Int
    ): Model<UserAddress> {
        if (networkController.request == null) throw NullPointerException("Please call NetworkController.init() in your Application class")
        val id = String.format(addressById, addressId)
        // DELETE is used as a single object here, and its branch passes only the id URL, with no
        // body or headers.
        val response = when (val request: RequestType = RequestType.DELETE) {
            is RequestType.GET -> networkController.request!!.getSuspendRequest(id, request.queries, request.headers)
            is RequestType.POST -> networkController.request!!.postSuspendRequest(id, request.body, request.headers)
            is RequestType.PUT -> networkController.request!!.putSuspendRequest(id, request.body, request.headers)
            is RequestType.PATCH -> networkController.request!!.patchSuspendRequest(id, request.body, request.headers)
            is RequestType.DELETE -> networkController.request!!.deleteSuspendRequest(id)
            is RequestType.POST_MULTI_PART -> networkController.request!!.postMultiPartSuspendRequest(id, request.body, request.front, request.back, request.headers)
            is RequestType.PATCH_MULTI_PART -> networkController.request!!.patchMultiPartSuspendRequest(id, request.body, request.front, request.back, request.headers)
            is RequestType.POST_SINGLE_MULTI_PART -> networkController.request!!.postSingleMultiPartSuspendRequest(id, request.body, request.image, request.headers)
            is RequestType.PATCH_SINGLE_MULTI_PART -> networkController.request!!.patchSingleMultiPartSuspendRequest(id, request.body, request.image, request.headers)
        }
        val gson = Gson()
        // Even the delete response is parsed as Model of UserAddress, so callers read it the same
        // way as the update response.
        return gson.fromJson(response, object : TypeToken<Model<UserAddress>>() {}.type)
    }
}
