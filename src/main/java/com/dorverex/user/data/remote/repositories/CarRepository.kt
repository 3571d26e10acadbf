/*
 * Builds URLs for the car, category and rating endpoints, sends GET requests through the network
 * controller, and turns each JSON reply into a typed Model. Every public method follows the same
 * path. It replaces the queryParams map with this call's parameters and formats any path or filter
 * value into a URL template. It then calls getSuspendRequest with the queries and headers from
 * RequestType.GET, and parses the returned string with Gson. Because queryParams is one field
 * shared by all methods, it only ever describes the most recent call. The network controller must
 * be initialised first, or every method throws.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.NetworkController
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.car.Car
import com.dorverex.user.data.models.car.CarDetails
import com.dorverex.user.data.models.car.NewestCar
import com.dorverex.user.data.models.category.Category
import com.dorverex.user.data.models.rating.RatingReview

/**
 * Holds only fixed URL templates; the base URL, request map and network controller it uses are not
 * declared in this class.
 */
class CarRepository : BaseRepository()
{
    /**
     * The templates are built once per instance; those containing %s must go through String.format
     * before use, the rest are sent unchanged.
     */
    private val cars = BASE_URL + "cars"
    /**
     * The %s sits right after the question mark, so the formatted string becomes the raw query
     * string; for example "storeIds=7" yields BASE_URL + "cars?storeIds=7", while page and
     * numOfDays go in through the query map instead.
     */
    private val filteredCars = cars + "?%s"
    private val featuredCars = BASE_URL + "featured-cars"
    /**
     * The company id fills the path, so companyId "3" gives BASE_URL + "companies/3/cars".
     */
    private val carsByCompany = BASE_URL + "companies/%s/cars"
    /**
     * The type id fills the path; the car id for this endpoint is sent as a query parameter, not
     * through this template.
     */
    private val carsByType = BASE_URL + "types/%s/similarCars"
    /**
     * Reuses the cars prefix, so id "42" yields BASE_URL + "cars/42".
     */
    private val carById = cars + "/%s"
    /**
     * Also nested under cars: carId "42" yields BASE_URL + "cars/rating/42", a different path from
     * the car details URL.
     */
    private val rateByCarId = cars + "/rating/%s"
    private val newestCars = BASE_URL + "pinned-car"
    private val categories = BASE_URL + "types/list"
    private val topRated = BASE_URL + "cars/top-rated"
    private val carsByCategory = BASE_URL + "types/%s/cars"

    /**
     * To get results from API by GET request using coroutine
     * @param page String?
     * @param numOfDays String?
     * @return Model<List<Car>>
     */
    suspend fun getCars(
        page: String?,
        numOfDays: String?
    ): Model<List<Car>>
    {
        // The map is assigned to the shared field before the request so that RequestType.GET reads
        // this call's values.
        queryParams = HashMap<String, Any?>().apply {
            put("page", page)
            // A missing numOfDays is sent as the integer 0, while a given one stays a String, so
            // the same key can hold either type.
            if (numOfDays != null) put("numOfDays", numOfDays) else put("numOfDays", 0)
        }
        // The elvis throws when request is null and also when getSuspendRequest itself returns
        // null, since both leave a null on the left. RequestType.GET is built twice from the same
        // map, once for the queries and once for the headers.
        val response =
            networkController.request?.getSuspendRequest(
                cars,
                RequestType.GET(queryParams).queries,
                RequestType.GET(queryParams).headers
            )
                ?: throw NullPointerException(
                    "Please call NetworkController.init() in your Application class"
                )
        // The anonymous TypeToken subclass keeps the generic argument List<Car> at runtime, which
        // Gson needs to build Car elements instead of generic maps.
        return Gson().fromJson(response, object : TypeToken<Model<List<Car>>>() {}.type)
    }

    /**
     * To get results from API by GET request using coroutine
     * @param numOfDays String?
     * @return Model<List<Car>>
     */
    suspend fun getFeaturedCars(
        numOfDays: String?
    ): Model<List<Car>>
    {
        // Featured cars take no page, so only numOfDays is sent, with the same null-to-0 default
        // as getCars.
        queryParams = HashMap<String, Any?>().apply {
            if (numOfDays != null) put("numOfDays", numOfDays) else put("numOfDays", 0)
        }
        val response =
            networkController.request?.getSuspendRequest(
                featuredCars,
                RequestType.GET(queryParams).queries,
                RequestType.GET(queryParams).headers
            )
                ?: throw NullPointerException(
                    "Please call NetworkController.init() in your Application class"
                )
        return Gson().fromJson(response, object: TypeToken<Model<List<Car>>>(){}.type)
    }

    /**
     * To get results from API by GET request using coroutine
     * @param page String?
     * @param queryParam String?
     * @param numOfDays String?
     * @return Model<List<Car>>
     */
    suspend fun getFilteredCars(
        page: String?,
        queryParam: String?,
        numOfDays: String? = null
    ): Model<List<Car>>
    {
        // numOfDays defaults to null in this signature, so callers may omit it and 0 is sent in
        // its place.
        queryParams = HashMap<String, Any?>().apply {
            put("page", page)

            if (numOfDays != null) put("numOfDays", numOfDays) else put("numOfDays", 0)
        }

        // queryParam is inserted as is after the question mark, so it must already be a key=value
        // string; page and numOfDays are added through the query map on top of it.
        val response =
            networkController.request?.getSuspendRequest(
                String.format(filteredCars, queryParam),
                RequestType.GET(queryParams).queries,
                RequestType.GET(queryParams).headers
            )
                ?: throw NullPointerException(
                    "Please call NetworkController.init() in your Application class"
                )
        return Gson().fromJson(response, object : TypeToken<Model<List<Car>>>() {}.type)
    }

    /**
     * To get results from API by GET request using coroutine
     * @param page String?
     * @param companyId String?
     * @param numOfDays String?
     * @return Model<List<Car>>
     */
    suspend fun getCarsByCompany(
        page: String?,
        companyId: String?,
        numOfDays: String?
    ): Model<List<Car>>
    {
        // Same page and day parameters as getCars; only the URL differs, with the company id in
        // the path.
        queryParams = HashMap<String, Any?>().apply {
            put("page", page)

            if (numOfDays != null) put("numOfDays", numOfDays) else put("numOfDays", 0)
        }
        val response =
            networkController.request?.getSuspendRequest(
                String.format(carsByCompany, companyId),
                RequestType.GET(queryParams).queries,
                RequestType.GET(queryParams).headers
            )
                ?: throw NullPointerException(
                    "Please call NetworkController.init() in your Application class"
                )
        return Gson().fromJson(response, object : TypeToken<Model<List<Car>>>() {}.type)
    }

    /**
     * To get results from API by GET request using coroutine
     * @param page String?
     * @param typeId String?
     * @param carId String?
     * @param numOfDays String?
     * @return Model<List<Car>>
     */
    suspend fun getCarsByType(
        page: String?,
        typeId: String?,
        carId: String?,
        numOfDays: String?
    ): Model<List<Car>>
    {
        // carId is put into the map even when null, unlike numOfDays, which is replaced with 0.
        queryParams = HashMap<String, Any?>().apply {
            put("page", page)
            put("carId", carId)

            if (numOfDays != null) put("numOfDays", numOfDays) else put("numOfDays", 0)
        }
        val response =
            networkController.request?.getSuspendRequest(
                String.format(carsByType, typeId),
                RequestType.GET(queryParams).queries,
                RequestType.GET(queryParams).headers
            )
                ?: throw NullPointerException(
                    "Please call NetworkController.init() in your Application class"
                )
        return Gson().fromJson(response, object : TypeToken<Model<List<Car>>>() {}.type)
    }

    /**
     * To get results from API by GET request using coroutine
     * @param id String?
     * @param numOfDays String?
     * @return Model<CarDetails>
     */
    suspend fun getCarById(
        id: String?,
        numOfDays: String? = null
    ): Model<CarDetails>
    {
        // The day count is sent with the detail request too; when omitted it becomes 0.
        queryParams = HashMap<String, Any?>().apply {
            if (numOfDays != null) put("numOfDays", numOfDays) else put("numOfDays", 0)
        }
        val response =
            networkController.request?.getSuspendRequest(
                String.format(carById, id),
                RequestType.GET(queryParams).queries,
                RequestType.GET(queryParams).headers
            )
                ?: throw NullPointerException(
                    "Please call NetworkController.init() in your Application class"
                )
        // The reply is parsed as a single CarDetails inside Model, not as a list.
        return Gson().fromJson(response, object: TypeToken<Model<CarDetails>>(){}.type)
    }

    /**
     * To get results from API by GET request using coroutine
     * @param carId String?
     * @return Model<RatingReview>
     */
    suspend fun getRatingByCarId(
        carId: String?
    ): Model<RatingReview>
    {
        // No parameters are sent for ratings, but a fresh empty map still replaces the one left by
        // the previous call, so its entries are not sent again.
        queryParams = HashMap()
        val response =
            networkController.request?.getSuspendRequest(
                String.format(rateByCarId, carId),
                RequestType.GET(queryParams).queries,
                RequestType.GET(queryParams).headers
            )
                ?: throw NullPointerException(
                    "Please call NetworkController.init() in your Application class"
                )
        return Gson().fromJson(response, object: TypeToken<Model<RatingReview>>(){}.type)
    }

    /**
     * To get results from API by GET request using coroutine
     * @param numOfDays String?
     * @return Model<NewestCar>
     */
    suspend fun getNewestCars(
        numOfDays: String?
    ): Model<NewestCar> {
        // Same numOfDays rule; this endpoint is parsed as one NewestCar object rather than a list,
        // as the TypeToken below shows.
        queryParams = HashMap<String, Any?>().apply {
            if (numOfDays != null) put("numOfDays", numOfDays) else put("numOfDays", 0)
        }
        val response =
            networkController.request?.getSuspendRequest(
                newestCars,
                RequestType.GET(queryParams).queries,
                RequestType.GET(queryParams).headers
            )
                ?: throw NullPointerException(
                    "Please call NetworkController.init() in your Application class"
                )
        return Gson().fromJson(response, object: TypeToken<Model<NewestCar>>(){}.type)
    }

    /**
     * To get results from API by GET request using coroutine
     * @param limit Int?
     * @return Model<List<Category>>
     */
    suspend fun getCategories(
        limit: Int? = null
    ): Model<List<Category>>
    {
        // Unlike numOfDays elsewhere, a null limit is left out of the map entirely instead of
        // being given a default value.
        queryParams = HashMap<String, Any?>().apply {
            if (limit != null) put("limit", limit)
        }
        val response =
            networkController.request?.getSuspendRequest(
                categories,
                RequestType.GET(queryParams).queries,
                RequestType.GET(queryParams).headers
            )
                ?: throw NullPointerException(
                    "Please call NetworkController.init() in your Application class"
                )
        return Gson().fromJson(response, object : TypeToken<Model<List<Category>>>() {}.type)
    }

    /**
     * To get results from API by GET request using coroutine
     * @param numOfDays String?
     * @return Model<List<Car>>
     */
    suspend fun getTopRated(
        numOfDays: String?
    ): Model<List<Car>> {
        // Top-rated cars take only the day count, defaulted to 0 when null.
        queryParams = HashMap<String, Any?>().apply {
            if (numOfDays != null) put("numOfDays", numOfDays) else put("numOfDays", 0)
        }
        val response =
            networkController.request?.getSuspendRequest(
                topRated,
                RequestType.GET(queryParams).queries,
                RequestType.GET(queryParams).headers
            )
                ?: throw NullPointerException(
                    "Please call NetworkController.init() in your Application class"
                )
        return Gson().fromJson(response, object: TypeToken<Model<List<Car>>>(){}.type)
    }

    /**
     * To get results from API by GET request using coroutine
     * @param page String?
     * @param categoryId String?
     * @param numOfDays String?
     * @return Model<List<Car>>
     */
    suspend fun getCarsByCategory(
        page: String?,
        categoryId: String?,
        numOfDays: String?
    ): Model<List<Car>>
    {
        // The category id goes in the path via carsByCategory; page and numOfDays travel as
        // queries.
        queryParams = HashMap<String, Any?>().apply {
            put("page", page)

            if (numOfDays != null) put("numOfDays", numOfDays) else put("numOfDays", 0)
        }
        val response =
            networkController.request?.getSuspendRequest(
                String.format(carsByCategory, categoryId),
                RequestType.GET(queryParams).queries,
                RequestType.GET(queryParams).headers
            )
                ?: throw NullPointerException(
                    "Please call NetworkController.init() in your Application class"
                )
        return Gson().fromJson(response, object : TypeToken<Model<List<Car>>>() {}.type)
    }

    /**
     * To get results from API by GET request using coroutine
     * @param page String?
     * @param storeId String?
     * @param numOfDays String?
     * @return Model<List<Car>>
     */
    suspend fun getCarsByStore(
        page: String?,
        storeId: String?,
        numOfDays: String?
    ): Model<List<Car>>
    {
        queryParams = HashMap<String, Any?>().apply {
            put("page", page)
            if (numOfDays != null) put("numOfDays", numOfDays) else put("numOfDays", 0)
        }
        // Reuses the filtered-cars template with a fixed storeIds filter, so storeId "7" gives
        // BASE_URL + "cars?storeIds=7" plus the page and numOfDays queries.
        val response =
            networkController.request?.getSuspendRequest(
                String.format(filteredCars, "storeIds="+storeId),
                RequestType.GET(queryParams).queries,
                RequestType.GET(queryParams).headers
            )
                ?: throw NullPointerException(
                    "Please call NetworkController.init() in your Application class"
                )
        // Parsed exactly like getCars, so store results share the Model<List<Car>> shape.
        return Gson().fromJson(response, object : TypeToken<Model<List<Car>>>() {}.type)
    }
}
