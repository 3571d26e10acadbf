/*
 * Runs the checkout screen for an at-home car wash order. It loads branch details, payment
 * methods, coupons and a price summary for the selection held in
 * AppHelper.washCarAtHomeSelectedData, and turns a submit into either a payment-link request or an
 * order placement. All screen data lives in one Compose-backed CarWashHomeCheckoutState that is
 * replaced through copy. The derived flows totalPrice, isUserWillPay and canSubmitOrder recompute
 * from it through snapshotFlow. Each repository call returns through emit as LiveData of Resource,
 * is turned into a flow and is launched in viewModelScope. Error messages go into one channel that
 * the UI reads. loadAllData has to run first, because the branch request supplies the washStoreId
 * that payment methods and coupons depend on.
 */
package com.dorverex.user.ui.screens.carwashhome.checkout

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.enum_.AfterConfirmationPageName
import com.dorverex.user.app.helper.enum_.AppService
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.app.helper.ktx.getDate2
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.ktx.to12Time
import com.dorverex.user.app.helper.ktx.toDateTimeFromString
import com.dorverex.user.app.helper.ktx.toFormattedString
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.models.carwashhome.branches.WashHomeBranches
import com.dorverex.user.data.models.carwashhome.orderdetails.WashHomeOrderDetails
import com.dorverex.user.data.models.carwashhome.servicepackage.WashHomeServicePackage
import com.dorverex.user.data.models.carwashhome.washhomeorderrequest.PlaceWashHomeOrderRequest
import com.dorverex.user.data.models.carwashpaymentmethod.CarWashPaymentMethod
import com.dorverex.user.data.models.coupon.ApplyCouponRequestNetwork
import com.dorverex.user.data.models.coupon.Coupon
import com.dorverex.user.data.models.orderdetails.OrderConfirmationDetailsItem
import com.dorverex.user.data.models.payment.PaymentLinkRequestNetwork
import com.dorverex.user.data.models.user.UserAddress
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.CarWashHomeRepository
import com.dorverex.user.data.remote.repositories.CouponRepository
import com.dorverex.user.data.remote.repositories.PaymentRepository
import com.dorverex.user.data.remote.repositories.UserRepository
import com.dorverex.user.ui.screens.base.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.joda.time.format.DateTimeFormat

/**
 * Works from two sources: the shared selection in AppHelper.washCarAtHomeSelectedData and the
 * server responses stored in state. Most defaults and getters force-unwrap that selection with !!,
 * so every public entry point except getOrderTitle, time and getDate throws if it is null.
 */
class CarWashHomeCheckoutViewModel(
    private val washHomeRepository: CarWashHomeRepository,
    private val couponRepository: CouponRepository,
    private val userRepository: UserRepository,
    private val paymentRepository: PaymentRepository,
) : BaseViewModel() {

    /**
     * Reading state goes through a Compose MutableState. Reads inside snapshotFlow blocks are
     * therefore tracked, and each assignment of a new copy re-emits totalPrice and canSubmitOrder.
     * Only this class can replace the state.
     */
    var state: CarWashHomeCheckoutState
        get() = stateHolder.value
        private set(value) {
            stateHolder.value = value
        }

    private var stateHolder = mutableStateOf(CarWashHomeCheckoutState())

    /**
     * A rendezvous channel. send suspends until the UI collector takes the message, which is why
     * it is called from coroutines. trySend in onSubmitBtnClicked drops the message if no receiver
     * is waiting at that moment.
     */
    private val errors: Channel<String> = Channel()
    val errorsFlow: Flow<String> = errors.receiveAsFlow()

    /**
     * Stays at -1 until the branch-details request succeeds. It is then used for payment methods,
     * coupons and as the default store id in redeemCode.
     */
    private var washStoreId = -1
    /**
     * Saved by loadAllData so that later calls to onCouponRemoved and placeOrder reuse the same
     * gift flag without it being passed again.
     */
    private var isFromGift = false


    /**
     * Read once when the view model is built. placeOrder force-unwraps its id, so an order cannot
     * be placed without a default address.
     */
    val defaultAddress: UserAddress? = sharedPreferenceManagerRepo.getDefaultUserAddress()

    /**
     * Takes the value of the last entry in the summary's withDelivery list. For example, a list
     * ending in an entry valued 12.5 gives 12.5, while a null summary, a null list or an empty
     * list gives 0. The flow only runs while it has subscribers, and it keeps its last value for
     * five seconds after the last one leaves.
     */
    val totalPrice = snapshotFlow {
        state.checkoutSummary?.withDelivery?.let {
            it.lastOrNull()?.value ?: 0f
        } ?: 0f
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0f)

    /**
     * True for any positive total. A fully discounted or gift order with total 0 therefore needs
     * no payment method.
     */
    val isUserWillPay = totalPrice.map { it > 0f }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        false
    )

    // Submitting is possible when nothing has to be paid or a payment method is selected.
    val canSubmitOrder =
        combine(
            snapshotFlow { state.selectedPaymentIndex },
            isUserWillPay
        ) { selectedPaymentIndex, userWillPay ->
            !userWillPay || selectedPaymentIndex >= 0
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)


    var coupons: List<Coupon> = ArrayList()

    /**
     * Starts a balance request as soon as the screen's view model exists. Only failures are acted
     * on here, by showing the message; the balance itself is checked again at submit.
     */
    init {
        viewModelScope.launch {
            emit {
                userRepository.getUserBalance()
            }.asFlow()
                .collect { result ->
                    if (result is Resource.Error) {
                        errors.send(result.message)
                    }
                }
        }
    }

    /**
     * Entry point for the screen. It fetches branch details, which in turn load payment methods
     * and coupons, and then gets a price summary. With a coupon code, redeemCode is used instead
     * of getCheckoutSummary because a successful redemption returns the discounted summary itself.
     */
    fun loadAllData(
        isFromGift: Boolean = false,
        coupon: String? = null
    ) {
        // Must be set before the summary request below, which receives it as an argument, and
        // before placeOrder, which sends it as isOffer.
        this.isFromGift = isFromGift
        getBranchStoreIdAndRetrieveCoupons()
        if (coupon != null)
            redeemCode(coupon, isAddedFromUser = true)
        else
            getCheckoutSummary(isFromGift)

    }

    /**
     * Returns the LiveData from emit without collecting it. fillPaymentMethods is the caller that
     * turns it into state.
     */
    fun getCarWashPaymentMethods(storeId: Int) = emit {
        washHomeRepository.getPaymentMethods(storeId.toString())
    }

    /**
     * Falls back to an empty string both when there is no default address and when the address has
     * no special direction.
     */
    val addressDetails: String
        get() = defaultAddress?.let {
            it.specialDirection ?: ""
        } ?: ""

    /**
     * On coupon removed.
     *
     */
    fun onCouponRemoved() {
        // isCouponLoading is set to true here and is cleared only when the fresh summary request
        // below succeeds or fails. The coupon fields are cleared so that placeOrder sends no
        // couponId.
        state = state.copy(
            isCouponLoading = true,
            appliedCouponIndex = -1,
            activeCoupon = null,
            addedCoupon = null
        )
        getCheckoutSummary(isFromGift)
    }

    /**
     * Every argument defaults to the current shared selection, read when the call is made. The
     * gift flag goes to the repository as the string "true" or "false". Loading and Finished
     * results are ignored, so the only progress indicator is isCouponLoading.
     */
    private fun getCheckoutSummary(
        isFromGift: Boolean = false,
        serviceId: Int = selectedService.id,
        typeId: Int = AppHelper.washCarAtHomeSelectedData!!.selectedCarType.id,
        branchId: Int = selectedBranch.id,
        items: ArrayList<Int> =
            AppHelper.washCarAtHomeSelectedData!!.selectedItemsIds.toCollection(ArrayList()),
        quantities: ArrayList<Int> =
            AppHelper.washCarAtHomeSelectedData!!.quantities.toCollection(ArrayList())
    ) = emit {
        washHomeRepository.getCheckoutSummary(
            serviceId = serviceId.toString(),
            typeId = typeId.toString(),
            branchId = branchId.toString(),
            items = items,
            quantities = quantities,
            isFromGift = if (isFromGift) "true" else "false"
        )
    }
        .asFlow()
        .onEach { result ->
            when (result) {
                is Resource.Error -> {
                    // The loading flag is cleared before the message is sent, because send
                    // suspends until the UI receives it.
                    state = state.copy(isCouponLoading = false)
                    errors.send(result.message)
                }
                is Resource.Success -> {
                    // Replaces the whole summary, which also changes totalPrice through the
                    // snapshotFlow above.
                    state = state.copy(
                        checkoutSummary = result.result,
                        isCouponLoading = false
                    )
                }
                else -> {

                }
            }
        }
        .launchIn(viewModelScope)


    /**
     * Returns the uncollected LiveData; onSubmitBtnClicked collects it and stores the resulting
     * payment URL.
     */
    fun requestPaymentLink(paymentLinkRequest: PaymentLinkRequestNetwork) = emit {
        washHomeRepository.getPaymentLink(paymentLinkRequest)
    }

    /**
     * Only builds the request and returns the LiveData from emit. The overload taking a Context
     * collects it and handles navigation.
     */
    fun placeOrder(
        queryParams: HashMap<String, String>?,
        branchId: Int,
        serviceId: Int,
        typeId: Int,
        items: ArrayList<Int>,
        quantities: ArrayList<Int>,
        couponId: Int?,
        paymentType: String?,
        paymentMethodId: Int?,
        orderDate: String,
        timeSlotId: Int,
        addressId: Int,
        packageId: Int
    ): LiveData<Resource<WashHomeOrderDetails>> {
        // When queryParams is null, all gateway fields (tranId, uPaymentsOrderId, result, auth,
        // ref, trackId, paymentId) stay null. When a map is given, any key it lacks is sent as an
        // empty string instead. For example, the offline map {"paymentMethod": "cash"} yields
        // empty strings for all seven fields.
        val request = PlaceWashHomeOrderRequest(
            branchId = branchId,
            items = items,
            quantities = quantities,
            couponId = couponId,
            addressId = addressId,
            orderDate = orderDate,
            fromTimeSlotId = timeSlotId,
            paymentType = paymentType,
            typeId = typeId,
            serviceId = serviceId,
            tranId = queryParams?.let { it["tran_id"] ?: "" },
            uPaymentsOrderId = queryParams?.let { it["order_id"] ?: "" },
            result = queryParams?.let { it["result"] ?: "" },
            auth = queryParams?.let { it["auth"] ?: "" },
            ref = queryParams?.let { it["ref"] ?: "" },
            trackId = queryParams?.let { it["track_id"] ?: "" },
            paymentId = queryParams?.let { it["payment_id"] ?: "" },
            isOffer = isFromGift,
            paymentMethodId = paymentMethodId,
            packageId = packageId
        )

        return emit {
            washHomeRepository.placeCarWashHomeOrder(request)
        }
    }

    /**
     * Coupons chosen from the list are redeemed with isAddedFromUser false. On success this sets
     * appliedCouponIndex rather than activeCoupon.
     */
    fun onCouponApplied(coupon: Coupon) {
        redeemCode(coupon.code)

    }


    /**
     * On new coupon added from user.
     *
     */
    fun onNewCouponAdded(couponCode: String) {
        // Codes typed by the user are redeemed with isAddedFromUser true, so the result is kept as
        // activeCoupon.
        redeemCode(couponCode, isAddedFromUser = true)
    }


    /**
     * On add voucher clicked.
     *
     */
    fun onAddVoucherClicked() {
        state = state.copy(showCouponDialog = true)
    }

    /**
     * On dismiss coupon dialog.
     *
     */
    fun onDismissCouponDialog() {
        state = state.copy(showCouponDialog = false)
    }


    /**
     * Fetches the coupons for the car-wash-at-home service, narrowed to the given store and to the
     * selected service id. That id is sent as null if no selection exists. The list is stored in
     * state, where redeemCode looks up the applied index.
     */
    private fun getAllCoupons(storeId: Int) = emit {
        couponRepository.getCoupons(
            serviceType = AppService.CAR_WASH_AT_HOME.service,
            carWashStoreId = storeId,
            washServiceId = AppHelper.washCarAtHomeSelectedData?.selectedService?.id
        )
    }.asFlow()
        .onEach { result ->
            when (result) {
                is Resource.Error -> {
                    errors.send(result.message)
                }
                is Resource.Success -> {
                    state = state.copy(couponList = result.result)
                }
                else -> {

                }
            }
        }
        .launchIn(viewModelScope)


    /**
     * The order of steps matters. The store id only arrives with the branch details, so payment
     * methods and coupons are requested from inside the success branch rather than in parallel.
     * This is also the only request here that drives isLoading, through Loading and Finished.
     */
    private fun getBranchStoreIdAndRetrieveCoupons() {
        emit {
            washHomeRepository.getCarWashHomeBranchDetails(
                selectedBranch.id.toString(),
                selectedBranch.packageId.toString()
            )
        }
            .asFlow()
            .onEach { result ->
                when (result) {
                    is Resource.Error -> {
                        errors.send(result.message)
                    }
                    is Resource.Success -> {
                        // The details fill the branch header and the package tags of the screen.
                        state = state.copy(selectedBranchDetails = result.result)
                        // Must be assigned before fillPaymentMethods, which reads the field rather
                        // than taking an argument.
                        washStoreId = result.result.storeId
                        fillPaymentMethods()
                        getAllCoupons(washStoreId)
                    }
                    is Resource.Loading -> state = state.copy(isLoading = true)
                    is Resource.Finished -> state = state.copy(isLoading = false)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Sends the code with the current selection and returns both the coupon and a recalculated
     * summary in a single response. Its defaults are evaluated at call time. On a first load,
     * washStoreId is therefore whatever the field holds at that moment, which may still be -1
     * before the branch details arrive.
     */
    private fun redeemCode(
        code: String,
        serviceId: Int = selectedService.id,
        typeId: Int = AppHelper.washCarAtHomeSelectedData!!.selectedCarType.id,
        branchId: Int = selectedBranch.id,
        items: ArrayList<Int> =
            AppHelper.washCarAtHomeSelectedData!!.selectedItemsIds.toCollection(ArrayList()),
        quantities: ArrayList<Int> =
            AppHelper.washCarAtHomeSelectedData!!.quantities.toCollection(ArrayList()),
        washStoreId: Int = this.washStoreId,
        isAddedFromUser: Boolean = false
    ) {
        // Marks the coupon area as busy until one of the result branches below clears it.
        state = state.copy(isCouponLoading = true)
        emit {
            couponRepository.submitCoupon(
                ApplyCouponRequestNetwork(
                    code = code,
                    appService = AppService.CAR_WASH_AT_HOME.service,
                    washPackageId = AppHelper.washCarAtHomeSelectedData?.selectedBranch?.packageId,
                    washServiceId = selectedService.id,
                    carTypeId = typeId,
                    washBranchId = branchId,
                    washStoreId = washStoreId,
                    items = items,
                    quantities = quantities
                )
            )
        }.asFlow()
            .onEach { result ->
                when (result) {
                    is Resource.Error -> {
                        // After a failed redemption, onCouponRemoved also drops any previously
                        // applied coupon. It refetches the plain summary and sets isCouponLoading
                        // back to true until that summary arrives.
                        state = state.copy(isCouponLoading = false)
                        errors.send(result.message)
                        onCouponRemoved()
                    }
                    is Resource.Success -> {
                        state =
                            state.copy(
                                checkoutSummary = result.result.checkoutSummary,
                                isCouponLoading = false,
                                addedCoupon = result.result.coupon
                            )
                        // Codes typed by the user are stored as activeCoupon; codes picked from
                        // the list only set appliedCouponIndex. placeOrder sends activeCoupon, else
                        // the redeemed addedCoupon, as couponId.
                        if (isAddedFromUser) {
                            state = state.copy(
                                activeCoupon = result.result.coupon,
                            )
                        } else {
                            // Relies on Coupon equality with the stored list entries. A redeemed
                            // coupon that is not in couponList gives -1, which leaves no list item
                            // marked as applied.
                            val index = state.couponList.indexOf(result.result.coupon)
                            state = state.copy(appliedCouponIndex = index)
                        }
                    }
                    else -> {

                    }
                }
            }
            .launchIn(viewModelScope)

    }

    /**
     * Loads the payment methods for washStoreId into state.payments. selectedPaymentIndex and
     * currentPayment index into that list, so replacing it changes which method an existing index
     * points to.
     */
    private fun fillPaymentMethods() {
        getCarWashPaymentMethods(washStoreId)
            .asFlow()
            .onEach { result ->
                if (result is Resource.Success) {
                    state = state.copy(payments = result.result)
                }

                if (result is Resource.Error) {
                    errors.send(result.message)
                }
            }
            .launchIn(viewModelScope)
    }


    private fun fetchAllPaymentMethods(paymentType: String) =
        emit {
            paymentRepository.getAllPaymentMethods(paymentType)
        }

    /**
     * Wraps the balance request so that onSubmitBtnClicked can collect a fresh result at submit
     * time.
     */
    private fun checkUserBalance() = emit {
        userRepository.getUserBalance()
    }

    /**
     * Builds "<service> - <car type>" from the localized names of the shared selection, for
     * example "Exterior - Sedan", and returns an empty string when there is no selection.
     */
    fun getOrderTitle(context: Context): String {
        return AppHelper.washCarAtHomeSelectedData?.run {
            "${selectedService.name.getTextSafety(context)} - ${
                selectedCarType.name.getTextSafety(
                    context
                )
            }"
        } ?: ""
    }


    /**
     * Throws if either the shared selection or its selectedBranch is null. The default arguments
     * of getCheckoutSummary and redeemCode read it on every call.
     */
    val selectedBranch: WashHomeBranches
        get() = AppHelper.washCarAtHomeSelectedData!!.selectedBranch!!


    val selectedService: WashHomeServicePackage
        get() = AppHelper.washCarAtHomeSelectedData!!.selectedService


    /**
     * Formats the selected slot's from and to values through AppHelper.convertTimeRange, and
     * returns an empty string only when there is no selection at all.
     */
    val time: String
        get() {
            return AppHelper.washCarAtHomeSelectedData?.run {
                AppHelper.convertTimeRange(selectedTimeSlot.from, selectedTimeSlot.to)
            } ?: ""
        }

    /**
     * Formats the selected shift's day date as weekday, month and day. A missing shift or day date
     * gives an empty string.
     */
    fun getDate(context: Context): String {
        return AppHelper.washCarAtHomeSelectedData?.run {
            selectedShifts?.dayDate?.getDate2("EEE MMM d", context)
        } ?: ""
    }

    /**
     * On payment selected.
     *
     */
    fun onPaymentSelected(it: CarWashPaymentMethod) {
        // Stores an index rather than the method itself. A method not in state.payments gives -1,
        // which currentPayment treats as no selection.
        state = state.copy(selectedPaymentIndex = state.payments.indexOf(it))
    }

    /**
     * The steps run in this order: the canSubmitOrder guard, then the balance check, then a branch
     * on the selected payment. An online method with a positive total requests a payment link, and
     * a zero total or an offline method places the order directly. Any other combination reports a
     * generic error.
     */
    fun onSubmitBtnClicked(context: Context) {
        // Only the missing-method case shows a message. If the guard fails while a method is
        // selected, the call returns silently.
        if (!canSubmitOrder.value) {
            if (state.selectedPaymentIndex < 0) {
                errors.trySend(context.getString(R.string.select_payment_method))
            }
            return
        }

        // isSubmitting stays true until a failure branch or a successful order clears it. A
        // successful payment-link request leaves it set while the payment page is open.
        state = state.copy(isSubmitting = true)
        // Captured before the asynchronous balance call, so a later change of selection does not
        // affect this submit.
        val payment = currentPayment

        checkUserBalance()
            .asFlow()
            .onEach { result ->
                when (result) {
                    is Resource.Success -> {
                        // A balance of zero or more lets the order through. A negative balance is
                        // reported with the due-amount message and blocks the order.
                        if (result.result >= 0) {
                            state.checkoutSummary?.withDelivery?.let {
                                if (payment != null && it.isNotEmpty() && totalPrice.value > 0
                                    && payment.paymentType == "online"
                                ) {
                                    // Sends the gateway of the chosen method, the user's name and
                                    // phone, the English service name (or an empty string) and the
                                    // current total.
                                    val paymentLink = PaymentLinkRequestNetwork(
                                        payment_gateway = payment.paymentGateway,
                                        CurrencyCode = country.currency,
                                        CstFName = userDetails.getFullName(),
                                        CstMobile = userDetails.phone,
                                        ProductName = selectedService.name["en"] ?: "",
                                        total_price = totalPrice.value
                                    )

                                    requestPaymentLink(paymentLink)
                                        .asFlow()
                                        .onEach { linkResult ->
                                            when (linkResult) {
                                                is Resource.Success -> {
                                                    // The screen observes paymentUrl to open the payment
                                                    // page. resetPaymentUrl clears it afterwards.
                                                    state = state.copy(paymentUrl = linkResult.result.paymentURL)
                                                }
                                                is Resource.Error -> {
                                                    state = state.copy(isSubmitting = false)
                                                    errors.send(
                                                        linkResult.message.ifEmpty {
                                                            context.getString(R.string.some_error)
                                                        }
                                                    )
                                                }
                                                else -> {
                                                    // no-ops
                                                }
                                            }
                                        }
                                        .launchIn(viewModelScope)

                                } else if (totalPrice.value == 0f
                                    || payment != null && payment.paymentType == "offline"
                                ) {
                                    // Offline orders pass a map containing only paymentMethod, so
                                    // the request's gateway fields become empty strings.
                                    // Zero-total orders pass null, so those fields stay null.
                                    val map = if (payment != null && payment.paymentType == "offline") hashMapOf("paymentMethod" to "cash") else null
                                    placeOrder(context, map)
                                } else {
                                    state = state.copy(isSubmitting = false)
                                    errors.send(
                                        context.getString(R.string.some_error)
                                    )
                                }
                            }
                        } else {
                            state = state.copy(isSubmitting = false)
                            errors.send(
                                context.getString(
                                    R.string.you_have_due_error
                                )
                            )
                        }
                    }
                    is Resource.Error -> {
                        state = state.copy(isSubmitting = false)
                        errors.send(
                            result.message.ifEmpty {
                                context.getString(R.string.some_error)
                            }
                        )
                    }
                    else -> {
                        // no-ops
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Resets [CarWashHomeCheckoutState.paymentUrl].
     *
     */
    fun resetPaymentUrl() {
        // Clears the URL so that the same link does not stay in state once it has been used.
        state = state.copy(paymentUrl = null)
    }

    /**
     * Accepts the parameters returned after payment, or the map or null passed from
     * onSubmitBtnClicked. It builds the order from the shared selection and, on success, fills
     * AppHelper.orderConfirmationDetailsItem and navigates to the confirmation screen.
     */
    fun placeOrder(
        context: Context,
        queryParams: HashMap<String, String>?
    ) {
        val payment = currentPayment
        // A requestStatus of "error" stops here without placing an order. The launch is needed
        // because send on the channel suspends.
        if (queryParams?.get("requestStatus") == "error") {
            viewModelScope.launch {
                state = state.copy(isSubmitting = false)
                errors.send(context.getString(R.string.payment_error_description))
            }
            return
        }
        // Keeps only the hour of the slot's start time. For example, "14:30" gives 14, so the
        // order date below is set to hour 14 while the minutes of the day date stay as they were.
        val hourOfDay = DateTimeFormat.forPattern("HH:mm").parseLocalTime(
            AppHelper.washCarAtHomeSelectedData?.selectedTimeSlot?.from
        ).hourOfDay


        // Nothing happens when there is no shared selection. Inside, the branch, shifts, day date
        // and default address are force-unwrapped.
        AppHelper.washCarAtHomeSelectedData?.let { checkoutData ->
            placeOrder(
                queryParams = queryParams,
                branchId = checkoutData.selectedBranch!!.id,
                serviceId = checkoutData.selectedService.id,
                typeId = checkoutData.selectedCarType.id,
                items = checkoutData.selectedItemsIds.toCollection(ArrayList()),
                quantities = checkoutData.quantities.toCollection(ArrayList()),
                couponId = (state.activeCoupon ?: state.addedCoupon)?.id,
                paymentType = payment?.paymentType ?: "online",
                paymentMethodId = payment?.id,
                orderDate = checkoutData.selectedShifts!!.dayDate!!
                    .toDateTimeFromString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .withHourOfDay(hourOfDay).toFormattedString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
                timeSlotId = checkoutData.selectedTimeSlot.slotId,
                addressId = defaultAddress!!.id,
                packageId = checkoutData.selectedBranch!!.packageId
            )
                .asFlow()
                .onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            // Falls back to the not-exists text when no payment method was
                            // selected, as for zero-total orders.
                            val paymentMethodName =
                                payment?.name?.getTextSafety(context)
                                    ?: context.getString(R.string.not_exits)

                            // The page name and order id go to the confirmation screen as a Pair
                            // under "redirectOrder", together with the order's service type under
                            // "orderType".
                            val redirectOrder =
                                AfterConfirmationPageName.CAR_WASH_AT_HOME_ORDER_DETAILS.pageName to
                                        result.result.id
                            state = state.copy(isSubmitting = false)
                            // The confirmation screen receives its rows through this shared
                            // AppHelper field instead of through the navigation extras. The paid
                            // amount shown is the totalPrice at the time of success.
                            AppHelper
                                .orderConfirmationDetailsItem = (
                                    listOf(
                                        OrderConfirmationDetailsItem(
                                            R.drawable.order_number_icon,
                                            context.getString(R.string.order_number_title),
                                            result.result.reservationNumber
                                        ),
                                        OrderConfirmationDetailsItem(
                                            R.drawable.date_order_icon,
                                            context.getString(R.string.date),
                                            result.result.orderDateAndTime
                                                .getDate2("d MMM, yyyy", context)
                                        ),
                                        OrderConfirmationDetailsItem(
                                            R.drawable.clock_order_icon,
                                            context.getString(R.string.time),
                                            "\u202a${
                                                result.result.timeSlotTime.to12Time("h:mm a", context)
                                            }"
                                        ),
                                        OrderConfirmationDetailsItem(
                                            R.drawable.payment_order_icon,
                                            context.getString(R.string.payment_method),
                                            paymentMethodName
                                        ),
                                        OrderConfirmationDetailsItem(
                                            R.drawable.money_order_icon,
                                            context.getString(R.string.paid_amount),
                                            totalPrice.value.formatPriceWithCurrencyLtr(country.currency)
                                        ),
                                    )
                                )
                            NavigationRoute.openOrderConfirmation()
                                .putExtra(
                                    "redirectOrder",
                                    redirectOrder
                                )
                                .putExtra("orderType", result.result.serviceType)
                                .let {
                                    NavigationRoute.go(it)
                                }

                        }
                        is Resource.Error -> {
                            state = state.copy(isSubmitting = false)
                            errors.send(
                                result.message.ifEmpty {
                                    context.getString(R.string.some_error)
                                }
                            )
                        }
                        else -> {
                            // no-ops
                        }
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    /**
     * Looks up the selected method by index in state.payments. Only -1 maps to null, so any other
     * index has to be within the list.
     */
    private val currentPayment: CarWashPaymentMethod?
        get() {
            return if (state.selectedPaymentIndex != -1)
                state.payments[state.selectedPaymentIndex]
            else
                null
        }
}
