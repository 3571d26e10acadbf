/*
 * Fetches and posts car-wash-at-home data over the network: car types, wash packages, shifts,
 * branches and their details, tabs and items, partners, checkout summaries, payment methods and
 * links, orders, and remaining-balance payments. Every method follows one path: it fills query
 * parameters or a body, wraps them in a RequestType, checks that networkController holds a request
 * object, sends a suspend GET, POST or PATCH, and parses the returned text with Gson into a Model
 * of the expected type. Endpoint addresses are string templates built on BASE_URL, some nested
 * inside others, with %s slots filled by String.format. NetworkController.init() must run before
 * any call, or the call throws.
 */
package com.dorverex.user.data.remote.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorverex.user.app.helper.network.RequestType
import com.dorverex.user.data.models.base.Model
import com.dorverex.user.data.models.carwashdateandtime.CarWashDateAndTime
import com.dorverex.user.data.models.carwashhome.branchdetails.BranchDetails
import com.dorverex.user.data.models.carwashhome.branchdetails.items.Items
import com.dorverex.user.data.models.carwashhome.branches.WashHomeBranches
import com.dorverex.user.data.models.carwashhome.branchtabs.WashHomeBranchTabs
import com.dorverex.user.data.models.carwashhome.cartypes.WashHomeCarType
import com.dorverex.user.data.models.carwashhome.orderdetails.WashHomeOrderDetails
import com.dorverex.user.data.models.carwashhome.orderlist.WashHomeOrderList
import com.dorverex.user.data.models.carwashhome.servicepackage.WashHomeServicePackage
import com.dorverex.user.data.models.carwashhome.shifts.WashHomeShifts
import com.dorverex.user.data.models.carwashhome.washhomeorderrequest.PlaceWashHomeOrderRequest
import com.dorverex.user.data.models.carwashpaymentmethod.CarWashPaymentMethod
import com.dorverex.user.data.models.carwashpayremainingrequest.PayRemainingRequest
import com.dorverex.user.data.models.checkout.CheckoutObject
import com.dorverex.user.data.models.partners.Partner
import com.dorverex.user.data.models.payment.PaymentLink
import com.dorverex.user.data.models.payment.PaymentLinkRequestNetwork

/**
 * Holds no state of its own beyond fixed URL templates; BASE_URL, networkController and
 * queryParams are inherited from BaseRepository, and each method that sends queries replaces
 * queryParams with a fresh HashMap so keys from an earlier call are not carried over.
 */
class CarWashHomeRepository : BaseRepository(){

   private val washHomeCarTypes = "${BASE_URL}wash-home-car-types"
   private val partners = "${BASE_URL}partners"
   /**
    * Nested template, so car type id "4" gives BASE_URL followed by
    * "wash-home-car-types/4/wash-services".
    */
   private val washHomePackagesByType = "$washHomeCarTypes/%s/wash-services"
   private val washHomeShifts = "${BASE_URL}wash-home-shifts"
   private val washHomeBranches = "${BASE_URL}wash-home-branches"
   /**
    * The %s here also stays open inside washHomeBranchItems, which appends "/items", so one branch
    * id fills both.
    */
   private val washHomeBranchDetails = "$washHomeBranches/%s"
   private val washHomeBranchItems = "$washHomeBranchDetails/items"
   private val washHomeBranchTabs = "${BASE_URL}wash-home-branch-tabs"
   /**
    * The store id is inserted in the middle of the path, before "/payment-methods".
    */
   private val washHomePaymentMethods = "${BASE_URL}wash-store/%s/payment-methods"
   private val requestPayment = "${BASE_URL}payments"
   private val checkoutSummary = "${BASE_URL}wash-orders/checkout-summary"
   private val createOrder = "${BASE_URL}wash-orders"
   /**
    * Orders are listed and read under "wash-home-orders", while they are created and partly paid
    * under "wash-orders" through createOrder.
    */
   private val order = "${BASE_URL}wash-home-orders"
   private val orderById = "$order/%s"
   /**
    * Built on createOrder, so order id "55" gives BASE_URL followed by
    * "wash-orders/pay-remaining-amount/55".
    */
   private val payRemainingAmount = "$createOrder/pay-remaining-amount/%s"
    private val branchDetails = "${BASE_URL}wash-branches/%s"
    /**
     * Expands to BASE_URL + "wash-branches/%s/date-and-time"; this uses "wash-branches", not the
     * "wash-home-branches" path of washHomeBranchDetails.
     */
    private val dateAndTime = "$branchDetails/date-and-time"

    suspend fun getBranchDateAndTimes(branchId:String)
            : Model<List<CarWashDateAndTime>>{

        // RequestType.GET() with no arguments sends no query parameters, so the branch id travels
        // only in the path.
        val requestType = RequestType.GET()
        // Checked before the non-null assertion below, so a missing init fails with this readable
        // message instead of a bare assertion error.
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request = networkController.request!!
        // The anonymous TypeToken subclass keeps the full generic type
        // Model<List<CarWashDateAndTime>> at runtime, which Gson needs to build list elements of
        // the right class instead of generic maps.
        return Gson().fromJson(
            request.getSuspendRequest(String.format(dateAndTime,branchId), requestType.queries, requestType.headers),
            object : TypeToken<Model<List<CarWashDateAndTime>>>() {}.type
        )

    }

    suspend fun getCarWashHomeCarTypes(): Model<List<WashHomeCarType>> {
        val requestType = RequestType.GET()
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request = networkController.request!!
        return Gson().fromJson(
            request.getSuspendRequest(washHomeCarTypes, requestType.queries, requestType.headers),
            object : TypeToken<Model<List<WashHomeCarType>>>() {}.type
        )
    }

    suspend fun getCarWashHomePackagesByType(typeId:String): Model<List<WashHomeServicePackage>>{
        val requestType = RequestType.GET()
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request = networkController.request!!
        return Gson().fromJson(
            request.getSuspendRequest(String.format(washHomePackagesByType,typeId), requestType.queries, requestType.headers),
            object : TypeToken<Model<List<WashHomeServicePackage>>>() {}.type
        )
    }

    suspend fun getCarWashHomeShifts(
        serviceId: String,
        typeId: String,
        addressId: String,
        branchId: String? = null
    ): Model<List<WashHomeShifts>> {
        // Keys are added in a fixed set; branchId is the only optional one and is left out
        // entirely when null, not sent as an empty value.
        queryParams = HashMap()
        queryParams!!["serviceId"] = serviceId
        queryParams!!["typeId"] = typeId
        queryParams!!["addressId"] = addressId

        if (branchId != null) queryParams!!["branchId"] = branchId

        // The filled map is handed to RequestType.GET, and its queries and headers are then passed
        // on to getSuspendRequest.
        val requestType = RequestType.GET(queryParams)
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request = networkController.request!!
        return Gson().fromJson(
            request.getSuspendRequest(washHomeShifts, requestType.queries, requestType.headers),
            object : TypeToken<Model<List<WashHomeShifts>>>() {}.type
        )
    }

    suspend fun getCarWashHomeBranchTabs(): Model<List<WashHomeBranchTabs>>{
        val requestType = RequestType.GET()
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request = networkController.request!!
        return Gson().fromJson(
            request.getSuspendRequest(washHomeBranchTabs, requestType.queries, requestType.headers),
            object : TypeToken<Model<List<WashHomeBranchTabs>>>() {}.type
        )
    }

    suspend fun getCarWashHomeBranches(
        serviceId: Int,
        typeId: Int,
        addressId: Int,
        timeSlotId: Int,
        page: String? = null,
        day: String,
        currentLat: Double,
        currentLong: Double,
        type: String? = null,
        isAvailable: Boolean,
        isPromoted: Boolean = false
    ): Model<List<WashHomeBranches>>{

        // Numeric and boolean values go into the map as they are; turning them into query text is
        // left to the request layer.
        queryParams = HashMap()
        queryParams!!["serviceId"] = serviceId
        queryParams!!["typeId"] = typeId
        queryParams!!["addressId"] = addressId
        queryParams!!["timeSlotId"] = timeSlotId

        // page and type are optional and added only when given, while isPromoted is always sent,
        // false by default.
        if (page != null) queryParams!!["page"] = page

        queryParams!!["day"] = day
        queryParams!!["currentLat"] = currentLat
        queryParams!!["currentLong"] = currentLong

        type?.let {
            queryParams!!["type"] = it
        }

        queryParams!!["isAvailable"] = isAvailable
        queryParams!!["isPromoted"] = isPromoted


        val requestType = RequestType.GET(queryParams)
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request = networkController.request!!
        return Gson().fromJson(
            request.getSuspendRequest(washHomeBranches, requestType.queries, requestType.headers),
            object : TypeToken<Model<List<WashHomeBranches>>>() {}.type
        )
    }

    suspend fun getCarWashHomeBranchDetails(
        branchId: String,
        packageId: String? = null
    ): Model<BranchDetails> {
        // With no packageId the map stays empty but is still passed to RequestType.GET.
        queryParams = HashMap()
        if (packageId != null) queryParams!!["packageId"] = packageId
        val requestType = RequestType.GET(queryParams)
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request = networkController.request!!
        return Gson().fromJson(
            request.getSuspendRequest(String.format(washHomeBranchDetails, branchId), requestType.queries, requestType.headers),
            object : TypeToken<Model<BranchDetails>>() {}.type
        )
    }

    suspend fun getCarWashHomeBranchItems(
        branchId:String
    ): Model<List<Items>> {
        val requestType = RequestType.GET()
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request = networkController.request!!
        return Gson().fromJson(
            request.getSuspendRequest(String.format(washHomeBranchItems,branchId), requestType.queries, requestType.headers),
            object : TypeToken<Model<List<Items>>>() {}.type
        )
    }

    suspend fun getCarWashAtHomePartners(
        limit: Int? = null,
        page: Int? = null
    ): Model<List<Partner>>{
        // Unlike the other list calls, paging is written straight into the URL below rather than
        // into queryParams, so RequestType.GET() carries no queries.
        val requestType = RequestType.GET()
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request = networkController.request!!
        return Gson().fromJson(
            request.getSuspendRequest(String.format("$partners?limit=%s&page=%s",limit,page), requestType.queries, requestType.headers),
            object : TypeToken<Model<List<Partner>>>() {}.type
        )
    }

    suspend fun getCheckoutSummary(
        serviceId: String,
        typeId: String,
        branchId: String,
        items: ArrayList<Int>,
        quantities: ArrayList<Int>,
        isFromGift:String="false"
    ):Model<CheckoutObject>{

        // Both lists are joined by position, so items [3, 7] with quantities [1, 2] become "3,7"
        // and "1,2"; the two lists must stay in the same order for each quantity to line up with
        // its item.
        val itemsText = items.joinToString(",")
        val quantitiesText = quantities.joinToString(",")

        queryParams = HashMap()
        queryParams!!["serviceId"] = serviceId
        // The isFromGift flag is sent under the key "isOffer" as the string "false" or whatever
        // text the caller passes.
        queryParams!!["isOffer"] = isFromGift
        queryParams!!["typeId"] = typeId
        queryParams!!["branchId"] = branchId
        queryParams!!["items"] = itemsText
        queryParams!!["quantities"] = quantitiesText

        val requestType = RequestType.GET(queryParams)
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request = networkController.request!!
        return Gson().fromJson(
            request.getSuspendRequest(checkoutSummary, requestType.queries, requestType.headers),
            object : TypeToken<Model<CheckoutObject>>() {}.type
        )
    }

    suspend fun getPaymentMethods(
        storeId:String,
        paymentType: String = ""
    ):Model<List<CarWashPaymentMethod>>{

        queryParams = HashMap()
        // An empty paymentType, the default, leaves the key out so no payment type filter is sent.
        if (paymentType.isNotEmpty()) queryParams!!["paymentType"] = paymentType

        val requestType = RequestType.GET(queryParams)
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request = networkController.request!!
        return Gson().fromJson(
            request.getSuspendRequest(String.format(washHomePaymentMethods,storeId),
                requestType.queries, requestType.headers),
            object : TypeToken<Model<List<CarWashPaymentMethod>>>() {}.type
        )
    }

    suspend fun getPaymentLink(
        paymentLinkRequest: PaymentLinkRequestNetwork
    ):Model<PaymentLink>{
        // The request object is passed as the body of RequestType.POST and sent through
        // postSuspendRequest to the "payments" endpoint; the response is parsed into
        // Model<PaymentLink>.
        val requestType = RequestType.POST(body = paymentLinkRequest)
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request = networkController.request!!
        return Gson().fromJson(
            request.postSuspendRequest(requestPayment,
                requestType.body, requestType.headers),
            object : TypeToken<Model<PaymentLink>>() {}.type
        )
    }

    suspend fun placeCarWashHomeOrder(
        placeCarWashHomeOrderRequest: PlaceWashHomeOrderRequest
    ): Model<WashHomeOrderDetails>{
        // Posts to "wash-orders", not "wash-home-orders", and the response is parsed as the same
        // WashHomeOrderDetails type that getOrderDetails returns.
        val requestType = RequestType.POST(body = placeCarWashHomeOrderRequest)
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request = networkController.request!!
        return Gson().fromJson(
            request.postSuspendRequest(createOrder,
                requestType.body, requestType.headers),
            object : TypeToken<Model<WashHomeOrderDetails>>() {}.type
        )
    }

    suspend fun getOrders(
        page: String? = null,
        type: String
    ): Model<List<WashHomeOrderList>>{

        queryParams = HashMap()

        // type is always sent; page is added only when not null.
        if (page != null) queryParams!!["page"] = page
        queryParams!!["type"] = type

        val requestType = RequestType.GET(queryParams)
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request = networkController.request!!
        return Gson().fromJson(
            request.getSuspendRequest(order, requestType.queries, requestType.headers),
            object : TypeToken<Model<List<WashHomeOrderList>>>() {}.type
        )
    }

    /**
     * Reads one order by putting its id into the orderById template, for example
     * "wash-home-orders/55".
     */
    suspend fun getOrderDetails(orderId:String):Model<WashHomeOrderDetails>{
        val requestType = RequestType.GET()
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request = networkController.request!!
        return Gson().fromJson(
            request.getSuspendRequest(String.format(orderById,orderId), requestType.queries, requestType.headers),
            object : TypeToken<Model<WashHomeOrderDetails>>() {}.type
        )
    }

    suspend fun payRemainingBalance(
        orderId:String,
        payRemainingRequest: PayRemainingRequest):Model<String>{

        // Uses PATCH with the request as body, and the reply is parsed as Model<String> rather
        // than an order object.
        val requestType = RequestType.PATCH(body = payRemainingRequest)
        if (networkController.request == null) {
            throw NullPointerException("Please call NetworkController.init() in your Application class")
        }
        val request = networkController.request!!
        return Gson().fromJson(
            request.patchSuspendRequest(String.format(payRemainingAmount,orderId),
                requestType.body, requestType.headers),
            object : TypeToken<Model<String>>() {}.type
        )
    }

}
