/*
 * Runs the car-rental checkout screen. It seeds one Compose state object from the rental selection
 * in AppHelper, then loads attachment status, license validity, payment methods, coupons,
 * addresses and a priced checkout summary, each through a repository call wrapped by emit and
 * collected in viewModelScope. Derived flows take the last summary row as the total and decide
 * whether an order may be submitted. Confirming runs a fixed chain: blocked-user check,
 * pickup-date check, balance check, then either a payment link request, which stores paymentUrl in
 * state, or a direct order that ends on the confirmation screen. Errors reach the UI as
 * ErrorWithShouldFinish items on a channel.
 */
package com.dorverex.user.ui.screens.spot_rental.checkout

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.Constants.ErrorWithShouldFinish
import com.dorverex.user.app.helper.enum_.AfterConfirmationPageName
import com.dorverex.user.app.helper.enum_.AppService
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.app.helper.ktx.fullDate
import com.dorverex.user.app.helper.ktx.extractDateFromDateStringWithZone
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.ktx.monthDayYearDate
import com.dorverex.user.app.helper.ktx.toDateTimeFromStringWithCurrentTime
import com.dorverex.user.app.helper.ktx.toFormattedString
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.local.models.CarRentalDetailsSelectedData
import com.dorverex.user.data.models.branch.AvailableBranch
import com.dorverex.user.data.models.car.CarDetails
import com.dorverex.user.data.models.checkout.CheckoutObject
import com.dorverex.user.data.models.checkout.PlaceOrderRequestNetwork
import com.dorverex.user.data.models.checkout.ValidateDate
import com.dorverex.user.data.models.coupon.ApplyCouponRequestNetwork
import com.dorverex.user.data.models.coupon.Coupon
import com.dorverex.user.data.models.orderdetails.OrderConfirmationDetailsItem
import com.dorverex.user.data.models.orderdetailsnew.OrderDetails
import com.dorverex.user.data.models.payment.PaymentLink
import com.dorverex.user.data.models.payment.PaymentLinkRequestNetwork
import com.dorverex.user.data.models.payment.PaymentMethod
import com.dorverex.user.data.models.storeinfo.StoreInfo
import com.dorverex.user.data.models.user.IsBlocked
import com.dorverex.user.data.models.user.UpdateProfileRequestNetwork
import com.dorverex.user.data.models.user.UserAddress
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.AddressRepository
import com.dorverex.user.data.remote.repositories.CheckoutRepository
import com.dorverex.user.data.remote.repositories.CouponRepository
import com.dorverex.user.data.remote.repositories.OrderRepository
import com.dorverex.user.data.remote.repositories.PaymentRepository
import com.dorverex.user.data.remote.repositories.StoreRepository
import com.dorverex.user.data.remote.repositories.UserRepository
import com.dorverex.user.data.remote.repositories.ValidateDateRepository
import com.dorverex.user.data.remote.repositories.logevents.AllLogServicesRepository
import com.dorverex.user.data.remote.repositories.logevents.FirebaseAnalyticsRepository
import com.dorverex.user.ui.screens.base.BaseViewModel
import com.dorverex.user.ui.sheets.addressSelection.BottomSheetFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted.Companion.WhileSubscribed
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class RentCarCheckoutViewModel(
    private val paymentRepository: PaymentRepository,
    private val checkoutRepository: CheckoutRepository,
    private val orderRepository: OrderRepository,
    private val userRepository: UserRepository,
    private val couponRepository: CouponRepository,
    private val validateDateRepository: ValidateDateRepository,
    private val addressRepository: AddressRepository,
    private val firebaseRepository: FirebaseAnalyticsRepository,
    private val allLogServicesRepository: AllLogServicesRepository,
    private val storeRepository: StoreRepository
) : BaseViewModel() {

    /**
     * One-shot flag set by onShouldEnableDelivery. The next successful address load in
     * getUserAddresses turns pickup delivery on and clears the flag, so it acts at most once per
     * request.
     */
    private var enableDelivery = false

    /**
     * The single source of screen state. Every change replaces it with a copy, which is what lets
     * the snapshotFlow observers below see the change. The setter is private, so all updates go
     * through this class.
     */
    var state by mutableStateOf(RentCarCheckoutState())
        private set

    /**
     * Channel() with no capacity argument is a rendezvous channel, and receiveAsFlow hands each
     * item to one collector only. The boolean is true for attachment, license and payment-method
     * failures and false for all other failures.
     */
    private val errors = Channel<ErrorWithShouldFinish>()
    val errorsFlow = errors.receiveAsFlow()

    /**
     * The total is the value of the last checkout summary row, and an empty summary gives 0f. For
     * example, rows whose last value is 250f give 250f. WhileSubscribed(5000) keeps it updating
     * only while collected, plus five seconds, yet handleOrderProcess and moveToConfirmationScreen
     * read .value directly.
     */
    val totalPrice = snapshotFlow {
        val checkoutSummary = state.checkoutSummary
        val size = checkoutSummary.size
        if (size != 0) {
            checkoutSummary[size - 1].value
        } else {
            0f
        }
    }.stateIn(viewModelScope, started = WhileSubscribed(5000), 0f)

    /**
     * True when the total is zero or less, for example after a coupon brings the price to 0. It
     * starts as true until the first total arrives.
     */
    val isUserWillPay =
        totalPrice.map { it <= 0 }.stateIn(viewModelScope, started = WhileSubscribed(5000), true)

    /**
     * An order may be submitted when a payment method is chosen or isUserWillPay is true. For
     * example, index -1 with a total of 120 gives false, while index -1 with a total of 0 gives
     * true. onConfirmButtonClicked reads .value, so the result is only as current as its last
     * collection.
     */
    val canSubmitOrder = snapshotFlow { state.selectedPaymentIndex }.combine(
        isUserWillPay
    ) { index, isFree ->
        index != -1 || isFree
    }.stateIn(viewModelScope, started = WhileSubscribed(5000), false)

    /**
     * Positions of the chosen pickup and return addresses within userAddresses, or -1 when there
     * is none. They start from the saved selection, are kept in sync by the collectors in init,
     * and supply the preselected row of the address bottom sheet.
     */
    private val pickupSelectedAddressIndex =
        MutableStateFlow(AppHelper.carRentalDetailsSelectedData?.pickupSelectedAddressIndex ?: -1)
    private val returnSelectedAddressIndex =
        MutableStateFlow(AppHelper.carRentalDetailsSelectedData?.returnSelectedAddressIndex ?: -1)

    /**
     * The order of steps matters. Loading is raised before anything starts, so the first response
     * that clears it (attachments, license or summary) ends the spinner. Branch and address
     * choices are copied in before any pricing call, because fetchCheckoutSummary and
     * filterCheckoutSummary read them from state.
     */
    init {
        state = state.copy(isLoading = true)
        getAttachments()
        val data = AppHelper.carRentalDetailsSelectedData
        if (data != null) {
            state = state.copy(
                pickupAvailableBranches = data.pickupAvailableBranches,
                returnAvailableBranches = data.returnAvailableBranches,
                selectedPickupBranch = data.selectedPickupBranch,
                selectedReturnBranch = data.selectedReturnBranch,
                pickupDeliveryEnabled = data.pickupDeliveryEnabled,
                returnDeliveryEnabled = data.returnDeliveryEnabled,
                pickupUserAddress = data.pickupUserAddress,
                returnUserAddress = data.returnUserAddress,
                userAddresses = data.userAddresses
            )
            // Payment methods and coupons are both scoped to the store of the selected car. All
            // three loads are skipped when there is no rental selection.
            fetchPaymentMethods(storeId = data.carDetails.store.id)
            getAllCoupons(storeId = data.carDetails.store.id)
            fetchCheckoutSummary()
        }
        if (isUserLoggedIn()) {
            // Defaults are only picked when the addresses came with the selection and no pickup
            // address is set. With an empty list the addresses are fetched instead, and that load
            // also calls updateDefaultAddresses when it succeeds.
            if (state.pickupUserAddress == null && state.userAddresses.isNotEmpty()) {
                updateDefaultAddresses()
            }
            if (state.userAddresses.isEmpty()) {
                getUserAddresses()
            }
        }
        viewModelScope.launch {
            // snapshotFlow emits the current value first and then every change. Whenever pickup
            // delivery is off, return delivery is forced off too, so return delivery never stays
            // on alone. If isLoading is still set, as it is after a toggle from
            // onPickupDeliveryChanged, the summary is fetched again so the price drops the
            // delivery rows.
            snapshotFlow { state.pickupDeliveryEnabled }.collect {
                if (!it) {
                    state = state.copy(returnDeliveryEnabled = false)
                    if (state.isLoading) {
                        fetchCheckoutSummary()
                    }
                }
            }
        }
        viewModelScope.launch {
            // indexOf uses equals and gives -1 when the address is null or not in the list.
            // Because the block reads both the list and the chosen address, a change to either one
            // re-emits. MutableStateFlow skips a value equal to the current one.
            snapshotFlow { state.userAddresses.indexOf(state.pickupUserAddress) }.collect {
                pickupSelectedAddressIndex.emit(it)
            }
        }
        viewModelScope.launch {
            snapshotFlow { state.userAddresses.indexOf(state.returnUserAddress) }.collect {
                returnSelectedAddressIndex.emit(it)
            }
        }
    }

    /**
     * Builds the request from the selected car's store id and the given branch, both sent as
     * strings. It needs a rental selection to be present.
     */
    fun getStoreInfo(pickupBranchId: Int): LiveData<Resource<StoreInfo>> {
        return emit {
            storeRepository.getStoreInfo(
                AppHelper.carRentalDetailsSelectedData!!.carDetails.store.id.toString(),
                pickupBranchId.toString()
            )
        }
    }

    /**
     * The optional context and auto-click flag are only passed through to validateUserLicense.
     * This lets onReturnFromAttachmentVerificationScreen resume the confirm flow once the checks
     * pass again, while the init call passes neither.
     */
    private fun getAttachments(
        context: FragmentActivity? = null,
        autoClickOnBookNow: Boolean = false
    ) {
        emit { userRepository.getUserAttachments() }
            .asFlow()
            .onEach { resource ->
                when (resource) {
                    is Resource.Error -> {
                        // A failure here ends loading and sends the error with true, so the
                        // license check is never reached.
                        state = state.copy(isLoading = false)
                        errors.send(ErrorWithShouldFinish(resource.message, true))
                    }

                    is Resource.Finished -> {}
                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        val data = resource.response
                        // canProceed counts only when the response is present and its value is
                        // exactly true. A null response blocks confirming through the
                        // goToAttachmentScreen path.
                        state = state.copy(canProceedWithProvidedAttachments = data?.canProceed == true)
                        // Without a rental selection there is no return date to check, so the
                        // chain stops after recording attachment status.
                        val rentalDetailsSelectedData = AppHelper.carRentalDetailsSelectedData ?: return@onEach
                        validateUserLicense(rentalDetailsSelectedData.returnDate, context, autoClickOnBookNow)
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Checks the license against the return date, formatted by fullDate. On success this is the
     * step that clears the initial loading flag and stores licensesIsValid, which
     * onConfirmButtonClicked checks later.
     */
    private fun validateUserLicense(
        returnDate: DateTime,
        context: FragmentActivity? = null,
        autoClickOnBookNow: Boolean = false
    ) {
        emit { checkoutRepository.validateLicense(returnDate.fullDate) }
            .asFlow()
            .onEach { resource ->
                when (resource) {
                    is Resource.Error -> {
                        state = state.copy(isLoading = false)
                        errors.send(ErrorWithShouldFinish(resource.message, true))
                    }

                    is Resource.Finished -> {}
                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        state = state.copy(
                            isLoading = false,
                            licensesIsValid = resource.result.validLicense
                        )
                        // Confirmation is clicked again only when the caller asked for it and
                        // passed an activity. For example,
                        // onReturnFromAttachmentVerificationScreen passes both, while init passes
                        // neither.
                        if (autoClickOnBookNow && context != null) {
                            onConfirmButtonClicked(context)
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The first network step of the confirm chain. onConfirmButtonClicked collects it and stops
     * with a dialog when the user is blocked.
     */
    fun isUserBlocked(): LiveData<Resource<IsBlocked>> {
        return emit { userRepository.isUserBlocked() }
    }

    /**
     * paymentType is sent exactly as given, and the default is an empty string. A failure is sent
     * with true.
     */
    private fun fetchPaymentMethods(
        storeId: Int,
        paymentType: String = "",
    ) = emit { paymentRepository.getPaymentMethods(storeId.toString(), paymentType) }
        .asFlow()
        .onEach { resource ->
            when (resource) {
                is Resource.Error -> {
                    errors.send(ErrorWithShouldFinish(resource.message, true))
                }

                is Resource.Finished -> {}
                is Resource.Loading -> {}
                is Resource.Success -> {
                    // selectedPaymentIndex points into this list, so getCurrentPayment and
                    // onPaymentSelected depend on this list staying as loaded.
                    state = state.copy(
                        payments = resource.result
                    )
                }
            }
        }
        .launchIn(viewModelScope)

    /**
     * Loads the coupons offered for the spot-rental service at this store. A failure is sent with
     * false and leaves couponList as it was.
     */
    private fun getAllCoupons(storeId: Int) =
        emit {
            couponRepository.getCoupons(
                storeId,
                serviceType = AppService.SPOT_RENTAL.service,
            )
        }
            .asFlow()
            .onEach { resource ->
                when (resource) {
                    is Resource.Error -> {
                        errors.send(ErrorWithShouldFinish(resource.message, false))
                    }

                    is Resource.Finished -> {}
                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        state = state.copy(couponList = resource.result)
                    }
                }
            }.launchIn(viewModelScope)

    /**
     * The default arguments are evaluated on each call from the current car and state: the first
     * color's id, the rental days (3 when there is no selection), the store id and the pickup
     * branch id, with -1 for anything missing. The server prices the summary with the coupon
     * applied.
     */
    fun redeemCode(
        code: String,
        colorId: Int = getCarDetails().carColorDetails?.get(0)?.id ?: -1,
        numOfDays: Int = AppHelper.carRentalDetailsSelectedData?.totalRentalDays ?: 3,
        storeId: Int = getCarDetails().store?.id ?: -1,
        branchId: Int = state.selectedPickupBranch?.id ?: -1,
        isAddedFromUser: Boolean = false
    ) = emit {
        couponRepository.submitCoupon(
            ApplyCouponRequestNetwork(
                code,
                AppService.SPOT_RENTAL.service,
                branchId,
                colorId,
                numOfDays,
                storeId,
            )
        )
    }.asFlow().onEach { resource ->
        when (resource) {
            is Resource.Error -> {
                state = state.copy(isLoading = false)
                errors.send(ErrorWithShouldFinish(resource.message, false))
            }

            is Resource.Finished -> {}
            is Resource.Loading -> {}
            is Resource.Success -> {
                val result = resource.result
                // The coupon-priced summary replaces the current one, using the same
                // delivery-variant choice as a plain fetch.
                state = state.copy(
                    isLoading = false,
                    checkoutSummary = filterCheckoutSummary(result.checkoutSummary),
                    addedCoupon = result.coupon
                )
                // A code typed by the user becomes activeCoupon, so every later
                // fetchCheckoutSummary reprices through redeemCode with it. A coupon picked from
                // the list is instead tracked by its position in couponList, found by equality,
                // and -1 if no entry is equal.
                if (isAddedFromUser) {
                    state = state.copy(activeCoupon = result.coupon)
                } else {
                    state = state.copy(
                        appliedCouponIndex = state.couponList.indexOf(result.coupon)
                    )
                }
            }
        }
    }.launchIn(viewModelScope)

    /**
     * Picks one price list from the server response. Both deliveries give withDeliverywithRecieve,
     * pickup delivery alone gives withDelivery or an empty list when that is null, and anything
     * else, including return delivery alone, gives withoutDelivery. For example, pickup on and
     * return off gives withDelivery.
     */
    private fun filterCheckoutSummary(checkoutSummary: CheckoutObject) =
        if (state.pickupDeliveryEnabled && state.returnDeliveryEnabled) checkoutSummary.withDeliverywithRecieve
        else if (state.pickupDeliveryEnabled) checkoutSummary.withDelivery ?: emptyList()
        else checkoutSummary.withoutDelivery

    /**
     * The defaults are read when the call is made: the first color id, the rental days (3 when
     * there is no selection) and the current pickup branch, which must be set by then. A coroutine
     * is launched so that the coupon check and the request run in order.
     */
    private fun fetchCheckoutSummary(
        colorId: Int = getCarDetails().carColorDetails[0].id,
        numOfDays: Int = AppHelper.carRentalDetailsSelectedData?.totalRentalDays ?: 3,
        branchId: Int? = state.selectedPickupBranch?.id,
        carPackagePivotId: Int? = null
    ) = viewModelScope.launch {
        // With a user-added coupon active, the summary is priced through redeemCode instead, so
        // the discount is not lost when the branch or delivery changes.
        if (state.activeCoupon != null) {
            redeemCode(state.activeCoupon!!.code)
            return@launch
        }
        // collectLatest handles each Resource. Only Success and Error clear loading, and Loading
        // and Finished are ignored.
        emit {
            checkoutRepository.getCheckoutSummary(
                colorId = colorId,
                branchId = branchId!!,
                numOfDays = numOfDays.toLong(),
                carPackagePivotId = carPackagePivotId?.toString(),
                orderId = null
            )
        }.asFlow().collectLatest { resource ->
            if (resource is Resource.Success) {
                state = state.copy(
                    checkoutSummary = filterCheckoutSummary(resource.result),
                    isLoading = false
                )
            } else if (resource is Resource.Error) {
                state = state.copy(isLoading = false)
            }
        }
    }

    /**
     * Requires a rental selection, and every caller of this method depends on it.
     */
    fun getCarDetails(): CarDetails {
        return AppHelper.carRentalDetailsSelectedData!!.carDetails
    }

    /**
     * Without a selection these fall back to the current time, and getRentalDays falls back to 3
     * days, the same fallback used by the pricing calls.
     */
    fun getSelectedPickupDate(): DateTime {
        return AppHelper.carRentalDetailsSelectedData?.pickupDate ?: DateTime.now()
    }

    fun getSelectedReturnDate(): DateTime {
        return AppHelper.carRentalDetailsSelectedData?.returnDate ?: DateTime.now()
    }

    fun getRentalDays(): Int {
        return AppHelper.carRentalDetailsSelectedData?.totalRentalDays ?: 3
    }

    /**
     * The saved default address, when there is one, becomes both the pickup and the return
     * address. Otherwise the first address in the list is used for both and saved as the default.
     * With an empty list both become null and nothing is saved.
     */
    private fun updateDefaultAddresses() {
        val savedAddress = sharedPreferenceManagerRepo.getDefaultUserAddress()
        if (savedAddress == null) {
            state = state.copy(
                pickupUserAddress = state.userAddresses.firstOrNull(),
                returnUserAddress = state.userAddresses.firstOrNull(),
            )
            state.userAddresses.firstOrNull()?.let {
                sharedPreferenceManagerRepo.saveDefaultUserAddress(
                    it
                )
            }
        } else {
            state = state.copy(
                pickupUserAddress = savedAddress,
                returnUserAddress = savedAddress,
            )
        }
    }

    /**
     * A logged-out user goes to login. A logged-in user without addresses gets the pickup address
     * sheet, and the flag stays unchanged.
     */
    fun onPickupDeliveryChanged(context: FragmentActivity, enabled: Boolean) {
        if (isUserLoggedIn()) {
            if (state.userAddresses.isNotEmpty()) {
                // The summary is priced again: on through the first branch that delivers, off
                // through the delivery flag's collector in init, which refetches while loading.
                state = state.copy(
                    pickupDeliveryEnabled = enabled,
                    isLoading = true
                )
                // Requires at least one pickup branch with hasDelivery, because first throws
                // otherwise. Selecting that branch also moves the return branch and starts the new
                // pricing.
                if (enabled) onSelectPickupBranch(state.pickupAvailableBranches.first { it.hasDelivery })
            } else {
                showSelectAddressBottomSheet(context, forPickup = true)
            }
        } else {
            NavigationRoute.go(NavigationRoute.openLogin())
        }
    }

    /**
     * Same gating as onPickupDeliveryChanged, but for the return side.
     */
    fun onReturnDeliveryChanged(context: FragmentActivity, value: Boolean) {
        if (isUserLoggedIn()) {
            if (state.userAddresses.isNotEmpty()) {
                state = state.copy(
                    returnDeliveryEnabled = value,
                    isLoading = true
                )
                // The first branch with hasRecieve is chosen whether the flag is being turned on
                // or off, and the list must hold at least one such branch. refreshCheckout = true
                // makes the price follow the new flag.
                val firstBranchWithHasRecieveIsTrue =
                    state.returnAvailableBranches.first { it.hasRecieve }
                onSelectReturnBranch(
                    firstBranchWithHasRecieveIsTrue,
                    refreshCheckout = true
                )
            } else {
                showSelectAddressBottomSheet(context, forPickup = false)
            }
        } else {
            NavigationRoute.go(NavigationRoute.openLogin())
        }
    }

    /**
     * The return branch follows the pickup branch by id. For example, choosing branch 7 sets
     * return to branch 7 when returnAvailableBranches lists it, and to null otherwise. Loading is
     * raised before the summary is fetched again.
     */
    fun onSelectPickupBranch(branch: AvailableBranch) {
        state = state.copy(
            selectedPickupBranch = branch,
            selectedReturnBranch = state.returnAvailableBranches.firstOrNull { it.id == branch.id },
            isLoading = true
        )
        fetchCheckoutSummary()
    }

    /**
     * Without refreshCheckout only the selection changes and the current price stays as it is.
     * With it, loading is raised and the summary is fetched again.
     */
    fun onSelectReturnBranch(branch: AvailableBranch, refreshCheckout: Boolean = false) {
        state = state.copy(
            selectedReturnBranch = branch
        )
        if (refreshCheckout) {
            state = state.copy(isLoading = true)
            fetchCheckoutSummary()
        }
    }

    /**
     * Changes only the address. The index collectors in init then update the sheet's preselected
     * row, and the price is not refetched.
     */
    fun onAddressSelected(it: UserAddress, forPickup: Boolean) {
        state = if (forPickup) {
            state.copy(pickupUserAddress = it)
        } else {
            state.copy(returnUserAddress = it)
        }
    }

    /**
     * Holds the current address collection so that a new load cancels the previous one, and only
     * the latest response updates state.
     */
    private var userAddressesJob: Job? = null

    private fun getUserAddresses() {
        // Loading is raised for the whole reload, for example on every resume, and cleared on
        // either outcome.
        state = state.copy(isLoading = true)
        val resp = emit { addressRepository.getAddresses() }
        userAddressesJob?.cancel()
        userAddressesJob = resp.asFlow()
            .onEach { resource ->
                if (resource is Resource.Success) {
                    state = state.copy(
                        isLoading = false,
                        userAddresses = resource.result
                    )

                    // Consumes the one-shot flag. Setting pickupDeliveryEnabled true here does not
                    // itself refetch the price.
                    if (enableDelivery) {
                        state = state.copy(pickupDeliveryEnabled = true)
                        enableDelivery = false
                    }
                    // Runs after every successful load, including the one from onScreenResumed.
                    // Both addresses are reset to the saved default, or to the first address.
                    updateDefaultAddresses()
                } else if (resource is Resource.Error) {
                    state = state.copy(isLoading = false)
                    errors.trySend(ErrorWithShouldFinish(resource.message, false))
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Reloads addresses on every resume while the user is logged in, so an address added elsewhere
     * shows up.
     */
    fun onScreenResumed() {
        if (isUserLoggedIn()) {
            getUserAddresses()
        }
    }

    /**
     * Opens the address picker for one side. The title, the preselected row (from the index flows,
     * -1 for none) and the callbacks depend on forPickup. A tap calls onAddressSelected for that
     * side, and adding an address opens the map page for a result.
     */
    private fun showSelectAddressBottomSheet(
        context: FragmentActivity,
        forPickup: Boolean,
        canBeDismissed: Boolean = true
    ) {
        val bottomSheetDialogFragment = BottomSheetFragment(
            if (forPickup) context.getString(R.string.select_delivery_pickup_location) else context.getString(
                R.string.select_delivery_return_location
            ), canBeDismissed, state.userAddresses,
            if (forPickup) pickupSelectedAddressIndex.value else returnSelectedAddressIndex.value,
            onAddressClicked = { address ->
                onAddressSelected(address, forPickup)
            },
            onExitClicked = {
            },
            onAddressAddedClicked = {
                val intent = NavigationRoute.openMapPage().putExtra("isComingFromAddButton", true)
                // request code 1 for the pickup address, 2 for the return address
                val requestCode = if (forPickup) {
                    1
                } else {
                    2
                }
                context.startActivityForResult(intent, requestCode)
            }
        )
        // The sheet is made cancelable here whatever canBeDismissed is passed to its constructor.
        bottomSheetDialogFragment.isCancelable = true
        bottomSheetDialogFragment.show(context.supportFragmentManager, "BottomSheetDialog")
    }

    fun onChangePickupUserLocationClicked(context: FragmentActivity) {
        showSelectAddressBottomSheet(context, forPickup = true)
    }

    fun onChangeReturnUserLocationClicked(context: FragmentActivity) {
        showSelectAddressBottomSheet(context, forPickup = false)
    }

    /**
     * Only sets the flag. Delivery is switched on by the next successful getUserAddresses.
     */
    fun onShouldEnableDelivery() {
        enableDelivery = true
    }

    /**
     * All three coupon fields are cleared before the fetch, so fetchCheckoutSummary takes the
     * plain path instead of redeeming again.
     */
    fun onCouponRemoved() {
        state = state.copy(
            appliedCouponIndex = -1,
            isLoading = true, activeCoupon = null, addedCoupon = null
        )
        fetchCheckoutSummary()
    }

    /**
     * A listed coupon is redeemed with the default arguments. It does not become activeCoupon, so
     * it is tracked only by appliedCouponIndex.
     */
    fun onCouponApplied(coupon: Coupon) {
        state = state.copy(isLoading = true)
        redeemCode(coupon.code)
    }

    /**
     * isAddedFromUser = true makes the typed code the activeCoupon, which later pricing calls
     * redeem again.
     */
    fun onNewCouponAdded(couponCode: String) {
        state = state.copy(isLoading = true)
        redeemCode(code = couponCode, isAddedFromUser = true)
    }

    fun onAddVoucherClicked() {
        state = state.copy(showCouponDialog = true)
    }

    fun onDismissCouponDialog() {
        state = state.copy(showCouponDialog = false)
    }

    /**
     * The position is found by equality in the current payments list, and -1 when the method is
     * not there. canSubmitOrder and getCurrentPayment both read this index.
     */
    fun onPaymentSelected(it: PaymentMethod) {
        val index = state.payments.indexOf(it)
        state = state.copy(selectedPaymentIndex = index)
    }

    /**
     * Reloads the attachments and then the license. Once the license check succeeds,
     * onConfirmButtonClicked runs again with this activity.
     */
    fun onReturnFromAttachmentVerificationScreen(
        context: FragmentActivity
    ) {
        state = state.copy(isLoading = true)
        getAttachments(context, true)
    }

    /**
     * Clears the one-shot navigation flag after the screen has acted on it, so the navigation is
     * not repeated.
     */
    fun afterGoToVerificationAttachmentScreen() {
        state = state.copy(goToAttachmentScreen = false)
    }

    /**
     * Only the first name is filled in the request. On success the returned user is saved through
     * sharedPreferenceManagerRepo.
     */
    fun updateProfile(userName: String) {
        val request = UpdateProfileRequestNetwork().apply { firstName = userName }
        launch({ userRepository.updateProfile(request) }, {
            sharedPreferenceManagerRepo.saveUser(it.data)
        })
    }

    fun onHandledUserBlockedDialog() {
        state = state.copy(showUserBlockedDialog = false)
    }

    fun onHandledCustomerInfoDialog() {
        state = state.copy(showCustomerInfoDialog = false)
    }

    /**
     * Asks the server whether the branch accepts the given date. The caller passes the date
     * formatted as yyyy-MM-dd.
     */
    private fun confirmBranchDate(
        branchId: Int,
        selectedDate: String
    ): LiveData<Resource<ValidateDate>> {
        return emit {
            validateDateRepository.validateDate(
                branchId,
                selectedDate
            )
        }
    }

    /**
     * The gates run in a fixed order: busy or empty summary, attachments, license, payment choice,
     * then the customer's first name. apply is inline, so both the plain return and
     * return@onConfirmButtonClicked leave this method. The gates read the state object as it was
     * when apply started.
     */
    fun onConfirmButtonClicked(context: FragmentActivity) {
        state.apply {
            // A second tap while anything is loading, or before any price exists, is ignored
            // without a message.
            if (isLoading || isOrderLoading || checkoutSummary.isEmpty()) {
                return
            }
            if (!canProceedWithProvidedAttachments) {
                state = state.copy(goToAttachmentScreen = true)
                return@onConfirmButtonClicked
            }
            // Invalid licenses navigate straight to the attachment screen, while missing
            // attachments only raise the goToAttachmentScreen flag for the UI.
            if (!licensesIsValid) {
                NavigationRoute.go(NavigationRoute.openAttachmentScreen())
                return
            }
            if (!canSubmitOrder.value) {
                context.getString(R.string.select_payment_method).let {
                    errors.trySend(ErrorWithShouldFinish(it, false))
                }
                return@onConfirmButtonClicked
            }

            // A logged-in user with no first name is asked for it through the customer-info dialog
            // before ordering.
            if (isUserLoggedIn() && userDetails.firstName == null) {
                state = state.copy(showCustomerInfoDialog = true)
                return@onConfirmButtonClicked
            }
        }

        // isOrderLoading stays set through the whole chain. Every failure below clears it, as do
        // the blocked and branch-closed outcomes.
        state = state.copy(isOrderLoading = true)

        isUserBlocked().asFlow()
            .onEach { res ->
                when (res) {
                    is Resource.Error -> {
                        state = state.copy(isOrderLoading = false)
                        errors.send(ErrorWithShouldFinish(res.message, false))
                    }

                    is Resource.Finished -> {}

                    is Resource.Loading -> {}

                    is Resource.Success -> {
                        // A blocked user gets the dialog, and the chain stops there.
                        if (res.result.isBlocked) {
                            state =
                                state.copy(
                                    showUserBlockedDialog = true,
                                    isOrderLoading = false
                                )
                        } else {
                            val data = AppHelper.carRentalDetailsSelectedData
                            if (data != null) {
                                validatePickupDate(context, data)
                            } else {
                                state = state.copy(isOrderLoading = false)
                                context.getString(R.string.some_error).let {
                                    errors.send(
                                        ErrorWithShouldFinish(it, false)
                                    )
                                }
                            }
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * With no pickup branch chosen, the chain stops quietly and only the order spinner is cleared.
     */
    private fun validatePickupDate(
        context: FragmentActivity,
        carRentalDetailsSelectedData: CarRentalDetailsSelectedData
    ) {
        if (state.selectedPickupBranch == null) {
            state = state.copy(isOrderLoading = false)
            return
        }
        confirmBranchDate(
            state.selectedPickupBranch!!.id,
            carRentalDetailsSelectedData.pickupDate.toFormattedString(
                "yyyy-MM-dd"
            )
        ).asFlow()
            .onEach { resource ->
                when (resource) {
                    is Resource.Error -> {
                        state = state.copy(isOrderLoading = false)
                        errors.send(ErrorWithShouldFinish(resource.message, false))
                    }

                    is Resource.Finished -> {}
                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        val result = resource.result
                        // validOrderToday lets the order go ahead. Otherwise the branch-closed
                        // dialog gets the branch name, the first valid date as text and the same
                        // date parsed as a DateTime. onBranchClosedDialogProceedClicked receives
                        // that date.
                        if (result.validOrderToday) {
                            handleOrderProcess(context)
                        } else {
                            state = state.copy(
                                showBranchClosedDialog = true,
                                branchClosedDialogInfo = BranchClosedDialogInfo(
                                    title = context.getString(R.string.branch_is_closed),
                                    message = getBranchClosedMessage(
                                        context,
                                        true,
                                        state.selectedPickupBranch!!,
                                        result.validPickUpDate.extractDateFromDateStringWithZone(),
                                    ),
                                    validDate = result.validPickUpDate.toDateTimeFromStringWithCurrentTime(
                                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                                    )
                                ),
                                isOrderLoading = false
                            )
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    fun onBranchClosedDialogDismissClicked() {
        state = state.copy(showBranchClosedDialog = false)
    }

    /**
     * Moves the rental to the date the branch offered, keeping the length the same. The new return
     * date is the pickup plus totalRentalDays, so 3 days gives a return three days after the new
     * pickup. The global selection is replaced, and the order process continues without a new
     * price.
     */
    fun onBranchClosedDialogProceedClicked(context: FragmentActivity, pickupDate: DateTime) {
        state = state.copy(showBranchClosedDialog = false, isOrderLoading = true)
        val data = AppHelper.carRentalDetailsSelectedData?.copy(
            pickupDate = pickupDate,
            returnDate = pickupDate.plusDays(AppHelper.carRentalDetailsSelectedData!!.totalRentalDays)
        )
        AppHelper.carRentalDetailsSelectedData = data
        handleOrderProcess(context)
    }

    /**
     * The selected payment is read once at the start and used for the rest of the process. The
     * balance check runs first, and a negative balance stops the order.
     */
    private fun handleOrderProcess(context: FragmentActivity) {
        val selectedPayment = getCurrentPayment()

        checkUserBalance().asFlow().onEach { resource ->
            when (resource) {
                is Resource.Error -> {
                    state = state.copy(isOrderLoading = false)
                    errors.send(
                        ErrorWithShouldFinish(
                            resource.message.ifEmpty {
                                context.getString(R.string.some_error)
                            },
                            false
                        )
                    )
                }

                is Resource.Finished -> {

                }

                is Resource.Loading -> {

                }

                is Resource.Success -> {

                    // Only a negative balance blocks the order. A balance of 0 goes ahead.
                    if (resource.result < 0) {
                        state = state.copy(isOrderLoading = false)
                        errors.send(
                            ErrorWithShouldFinish(
                                context.getString(R.string.you_have_due_error),
                                false
                            )
                        )
                    } else {
                        // The online path needs a non-empty summary, a positive total and a method
                        // whose paymentType is online. For example, a total of 150 with an online
                        // method requests a payment link.
                        if (state.checkoutSummary.isNotEmpty() && totalPrice.value > 0 && selectedPayment != null && selectedPayment.paymentType == "online") {
                            // Only a payment URL is stored on success, and no order is placed
                            // here. placeOrder is public and accepts the gateway's query
                            // parameters, such as requestStatus and tran_id.
                            requestPaymentLink(
                                PaymentLinkRequestNetwork(
                                    selectedPayment.paymentGateway ?: "",
                                    country.currency,
                                    CstFName = userDetails.getFullName(),
                                    CstMobile = userDetails.phone,
                                    ProductName = AppHelper.carRentalDetailsSelectedData?.carDetails!!.name["en"]!!,
                                    total_price = totalPrice.value
                                )
                            ).asFlow().onEach { paymentResource ->
                                when (paymentResource) {
                                    is Resource.Error -> {
                                        state = state.copy(isLoading = false, isOrderLoading = false)
                                        errors.send(
                                            ErrorWithShouldFinish(
                                                paymentResource.message.ifEmpty {
                                                    context.getString(
                                                        R.string.some_error
                                                    )
                                                },
                                                false
                                            )
                                        )
                                    }

                                    is Resource.Finished -> {}
                                    is Resource.Loading -> {}
                                    is Resource.Success -> {
                                        state = state.copy(
                                            isLoading = false,
                                            isOrderLoading = false,
                                            paymentUrl = paymentResource.result.paymentURL
                                        )
                                    }
                                }
                            }.launchIn(viewModelScope)

                            // The begin-checkout events are logged right after the link request
                            // starts, without waiting for its result. The coupon amount is always
                            // sent as -1.
                            AppHelper.carRentalDetailsSelectedData?.let {
                                logCheckoutBegan(
                                    it.carDetails.name["en"]!!,
                                    it.carDetails.carColorDetails[0].pricePerDay,
                                    it.carDetails.store.name["en"]!!,
                                    it.pickupDate.toFormattedString("d/M/yyyy"),
                                    it.returnDate.toFormattedString("d/M/yyyy"),
                                    it.carDetails.isFavorite,
                                    userDetails.id,
                                    it.carDetails.model.carType.name["en"]!!,
                                    "${getCurrentPayment()?.paymentType}",
                                    state.activeCoupon != null,
                                    "${if (state.activeCoupon != null) state.activeCoupon?.code else ""}",
                                    -1.0f,
                                    state.pickupDeliveryEnabled,
                                    state.returnDeliveryEnabled,
                                    state.selectedPickupBranch?.hasDelivery ?: false,
                                    state.selectedReturnBranch?.hasRecieve ?: false,
                                    state.selectedPickupBranch!!.deliveryFee,
                                    state.selectedReturnBranch!!.recieveFee,
                                    totalPrice.value,
                                    it.totalRentalDays
                                )

                                beginCheckoutFirebaseAnalytics(
                                    "${it.carDetails.name["en"]}",
                                    "${it.carDetails.model.name["en"]}",
                                    it.carDetails.store.name["en"]!!,
                                    it.carDetails.carColorDetails[0].pricePerDay,
                                    totalPrice.value.toString(),
                                    it.carDetails.company.name["en"]!!,
                                    "${it.carDetails.modelYear}",
                                    it.totalRentalDays.toString(),
                                    getCurrentPayment()?.name?.get("en")!!,
                                    state.pickupDeliveryEnabled
                                )
                            }
                        } else {
                            // A total of 0, or an offline method, places the order now. Offline
                            // adds paymentMethod=cash, which also chooses the purchase log later.
                            // For example, a total of 150 with offline sends the cash parameters,
                            // while a total of 0 with an online method sends null.
                            if (totalPrice.value == 0f || selectedPayment != null && selectedPayment.paymentType == "offline") {
                                placeOrder(
                                    context,
                                    if (selectedPayment != null && selectedPayment.paymentType == "offline") hashMapOf(
                                        "paymentMethod" to "cash"
                                    ) else null
                                )
                            } else {
                                placeOrder(context, null)
                            }
                        }
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * A requestStatus of error in the parameters stops the order with the payment error message.
     * Otherwise the order request is built from the current branch, address, delivery flags and
     * active coupon.
     */
    fun placeOrder(
        context: FragmentActivity,
        queryParams: HashMap<String, String>?
    ) {
        val selectedPayment = getCurrentPayment()

        if (queryParams != null && queryParams["requestStatus"] == "error") {
            state = state.copy(isOrderLoading = false)
            errors.trySend(
                ErrorWithShouldFinish(
                    context.getString(R.string.payment_error_description),
                    false
                )
            )
            return
        }

        // Without a rental selection, the method returns here.
        val data = AppHelper.carRentalDetailsSelectedData ?: return

        placeOrder(
            branchId = state.selectedPickupBranch?.id ?: -1,
            paymentId = if (queryParams != null) getCurrentPayment()?.id else null,
            colorId = data.carDetails.carColorDetails[0].id,
            longitude = state.pickupUserAddress?.longitude,
            latitude = state.pickupUserAddress?.latitude,
            withDelivery = state.pickupDeliveryEnabled,
            withReceive = state.returnDeliveryEnabled,
            couponId = state.activeCoupon?.id,
            queryParams = queryParams,
            pickupBranchId = state.selectedPickupBranch?.id ?: -1,
            returnBranchId = state.selectedReturnBranch?.id ?: -1,
            carPackagePivotId = null,
            address = state.pickupUserAddress?.specialDirection,
            userAddressId = state.pickupUserAddress?.id,
            paymentType = selectedPayment?.paymentType ?: "online"
        ).asFlow().onEach { resource ->
            when (resource) {
                is Resource.Error -> {
                    state = state.copy(isOrderLoading = false)
                    errors.send(ErrorWithShouldFinish(resource.message, false))
                }

                is Resource.Finished -> {}
                is Resource.Loading -> {}
                is Resource.Success -> {
                    AppHelper.carRentalDetailsSelectedData?.let {

                        // Cash orders log the purchase through allLogServicesRepository. A gateway
                        // result with requestStatus success logs to Firebase instead, and any
                        // other result logs nothing.
                        if (queryParams != null && queryParams["paymentMethod"] == "cash") {
                            logPurchasedOrder(
                                it.carDetails.name["en"]!!,
                                it.carDetails.carColorDetails[0].pricePerDay,
                                it.carDetails.store.name["en"]!!,
                                it.pickupDate.monthDayYearDate,
                                it.returnDate.monthDayYearDate,
                                it.carDetails.isFavorite,
                                userDetails.id,
                                it.carDetails.model.carType.name["en"]!!,
                                "${selectedPayment?.paymentType}",
                                state.activeCoupon != null,
                                "${if (state.activeCoupon != null) state.activeCoupon?.code else ""}",
                                -1f,
                                state.pickupDeliveryEnabled,
                                state.returnDeliveryEnabled,
                                state.selectedPickupBranch?.hasDelivery ?: false,
                                state.selectedReturnBranch?.hasRecieve ?: false,
                                state.selectedPickupBranch!!.deliveryFee,
                                state.selectedReturnBranch!!.recieveFee,
                                totalPrice.value,
                                it.totalRentalDays
                            )
                        } else {
                            if (queryParams != null && queryParams["requestStatus"] == "success") {
                                purchaseCheckoutFirebaseAnalytics(
                                    it.carDetails.name["en"]!!,
                                    it.carDetails.model.name["en"]!!,
                                    it.carDetails.store.name["en"]!!,
                                    it.carDetails.carColorDetails[0].pricePerDay.toString(),
                                    totalPrice.value.formatPriceWithCurrencyLtr(country.currency),
                                    it.carDetails.company.name["en"]!!,
                                    "${it.carDetails.modelYear}",
                                    it.totalRentalDays.toString(),
                                    selectedPayment!!.name["en"]!!,
                                    state.pickupDeliveryEnabled,
                                    "${
                                        try {
                                            resource.result.tranId!!
                                        } catch (e: Exception) {
                                            ""
                                        }
                                    }"
                                )
                            }
                        }
                    }

                    // Runs after any successful order, whether or not a purchase was logged.
                    moveToConfirmationScreen(context, resource.result)
                }
            }
        }.launchIn(viewModelScope)

    }

    /**
     * Builds the five rows shown on the confirmation screen (order number, pickup date, return
     * date, payment method, paid amount) and stores them in
     * AppHelper.orderConfirmationDetailsItem. It then opens that screen and finishes this
     * activity.
     */
    private fun moveToConfirmationScreen(context: FragmentActivity, result: OrderDetails) {
        state = state.copy(isLoading = false)
        // When no method is selected, the row shows the not_exits text.
        val paymentMethod =
            getCurrentPayment()?.name?.getTextSafety(context) ?: context.getString(R.string.not_exits)
        // Passed as the redirectOrder extra, together with the order's service type.
        val orderDetailsPair = Pair(
            AfterConfirmationPageName.SPOT_RENTAL_ORDER_DETAILS.pageName, result.id
        )
        val items = mutableListOf<OrderConfirmationDetailsItem>()
        items.add(
            OrderConfirmationDetailsItem(
                R.drawable.order_number_icon,
                context.getString(R.string.order_number_title),
                result.reservationNumber
            )
        )
        items.add(
            OrderConfirmationDetailsItem(
                R.drawable.date_order_icon,
                context.getString(R.string.pickup_date),
                AppHelper.carRentalDetailsSelectedData?.pickupDate?.toFormattedString("d MMM, yyyy")
                    ?: DateTime.now().toFormattedString("d MMM, yyyy")
            )
        )
        items.add(
            OrderConfirmationDetailsItem(
                R.drawable.date_order_icon,
                context.getString(R.string.return_date),
                AppHelper.carRentalDetailsSelectedData?.returnDate?.toFormattedString("d MMM, yyyy")
                    ?: DateTime.now().toFormattedString("d MMM, yyyy")
            )
        )
        items.add(
            OrderConfirmationDetailsItem(
                R.drawable.payment_order_icon,
                context.getString(R.string.payment_method),
                paymentMethod
            )
        )
        // The amount is read from totalPrice.value, so it shows the last total this ViewModel
        // observed.
        items.add(
            OrderConfirmationDetailsItem(
                R.drawable.money_order_icon,
                context.getString(R.string.paid_amount),
                totalPrice.value.formatPriceWithCurrencyLtr(country.currency)
            )
        )
        AppHelper.orderConfirmationDetailsItem = items
        val intent =
            NavigationRoute.openOrderConfirmation().putExtra("redirectOrder", orderDetailsPair)
                .putExtra("orderType", result.serviceType)
        NavigationRoute.go(intent)
        state = state.copy(
            isLoading = false
        )
        context.finish()
    }

    /**
     * Builds the request from the global rental selection, which must be present. Both dates are
     * formatted with the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z'. The constructor takes its arguments
     * by position, so the order here must match PlaceOrderRequestNetwork.
     */
    fun placeOrder(
        branchId: Int,
        paymentId: Int?,
        colorId: Int,
        longitude: Double?,
        latitude: Double?,
        withDelivery: Boolean,
        withReceive: Boolean,
        couponId: Int?,
        queryParams: HashMap<String, String>?,
        pickupBranchId: Int,
        returnBranchId: Int,
        carPackagePivotId: Int?,
        address: String?,
        userAddressId: Int?,
        paymentType: String
    ): LiveData<Resource<OrderDetails>> {
        val data = AppHelper.carRentalDetailsSelectedData!!
        val placeOrderRequest = PlaceOrderRequestNetwork(
            userAddressId,
            branchId,
            null,
            data.totalRentalDays.toLong(),
            null,
            null,
            data.pickupDate.toFormattedString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
            data.returnDate.toFormattedString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
            paymentId,
            colorId,
            longitude,
            latitude,
            withDelivery,
            withReceive,
            couponId,
            pickupBranchId,
            returnBranchId,
            carPackagePivotId,
            address,
            mixpanelRepository.mixpanel.distinctId,
            paymentType,
            queryParams?.let { it["payment_id"] ?: "" },
            queryParams?.let { it["order_id"] ?: "" },
            queryParams?.let { it["result"] ?: "" },
            queryParams?.let { it["tran_id"] ?: "" },
            queryParams?.let { it["ref"] ?: "" },
            queryParams?.let { it["track_id"] ?: "" },
            queryParams?.let { it["auth"] ?: "" }
        )
        return emit {
            orderRepository.placeOrder(placeOrderRequest)
        }
    }

    /**
     * handleOrderProcess collects this and stores paymentURL in state.
     */
    fun requestPaymentLink(paymentLinkRequest: PaymentLinkRequestNetwork): LiveData<Resource<PaymentLink>> {
        return emit { paymentRepository.getPaymentLink(paymentLinkRequest) }
    }

    /**
     * The pickup or return label is passed twice because the format string uses it in two places,
     * together with the branch name and the first available date.
     */
    private fun getBranchClosedMessage(
        context: Context,
        isPickup: Boolean,
        branch: AvailableBranch,
        firstAvailableDate: String
    ): String {
        val pickupOrReturnStringRes = if (isPickup) R.string.pickup else R.string.return_str
        val p = context.getString(pickupOrReturnStringRes)

        return context.getString(
            R.string.is_not_available_for_at_your_selected_date_the_first_available_date_to_will_be,
            branch.name.getTextSafety(context),
            p,
            p,
            firstAvailableDate
        )
    }

    /**
     * A negative result stops the order in handleOrderProcess.
     */
    private fun checkUserBalance(): LiveData<Resource<Float>> {
        return emit { userRepository.getUserBalance() }
    }

    /**
     * Indexes the current payments list. An index of -1 gives null.
     */
    private fun getCurrentPayment(): PaymentMethod? {
        return if (state.selectedPaymentIndex != -1) {
            state.payments[state.selectedPaymentIndex]
        } else null
    }

    /**
     * Forwards the checkout-start event to allLogServicesRepository. The parameter names change on
     * the way: storeHasDelivary becomes branchHasDelivery and reciveFee becomes revieveFee.
     */
    fun logCheckoutBegan(
        carName: String,
        pricePerDay: Float,
        storeName: String,
        pickupDate: String,
        returnDate: String,
        isFavorite: Boolean,
        userId: Int,
        carType: String,
        paymentMethod: String,
        isCoupon: Boolean,
        couponCode: String,
        couponAmount: Float,
        withDelivery: Boolean,
        withRecieve: Boolean,
        storeHasDelivary: Boolean,
        storeHasRecieve: Boolean,
        delivaryFee: Float,
        reciveFee: Float,
        totalPrice: Float,
        numOfDays: Int,
    ) {
        allLogServicesRepository.beginCheckout(
            carName = carName,
            pricePerDay = pricePerDay,
            storeName = storeName,
            pickUpDate = pickupDate,
            returnDate = returnDate,
            isFavorite = isFavorite,
            carType = carType,
            paymentMethod = paymentMethod,
            isCouponApplied = isCoupon,
            couponCode = couponCode,
            couponAmount = couponAmount,
            withDelivery = withDelivery,
            withRecieve = withRecieve,
            branchHasDelivery = storeHasDelivary,
            branchHasRecieve = storeHasRecieve,
            deliveryFee = delivaryFee,
            revieveFee = reciveFee,
            totalPrice = totalPrice,
            numofDays = numOfDays,
            userId = userId
        )
    }

    /**
     * Forwards the checkout-start event to Firebase. pricePerDay is turned into a string here,
     * while totalPrice already arrives as a string.
     */
    fun beginCheckoutFirebaseAnalytics(
        carName: String,
        modelName: String,
        storeName: String,
        pricePerDay: Float,
        totalPrice: String,
        companyName: String,
        modelYear: String,
        numOfDays: String,
        selectedPaymentMethod: String,
        withDelivery: Boolean
    ) {
        firebaseRepository.beginCheckout(
            storeName = storeName,
            carName = carName,
            pricePerDay = pricePerDay.toString(),
            totalPrice = totalPrice,
            companyName = companyName,
            modelName = modelName,
            modelYear = modelYear,
            numOfDays = numOfDays,
            selectedPaymentMethod = selectedPaymentMethod,
            withDelivery = withDelivery
        )
    }

    /**
     * Clears the stored payment link so that the same URL is not used twice.
     */
    fun resetPaymentUrl() {
        state = state.copy(paymentUrl = null)
    }

    /**
     * Same field mapping as logCheckoutBegan, but sent as a purchase event. placeOrder calls it
     * only for cash orders.
     */
    fun logPurchasedOrder(
        carName: String,
        pricePerDay: Float,
        storeName: String,
        pickupDate: String,
        returnDate: String,
        isFavorite: Boolean,
        userId: Int,
        carType: String,
        paymentMethod: String,
        isCoupon: Boolean,
        couponCode: String,
        couponAmount: Float,
        withDelivery: Boolean,
        withRecieve: Boolean,
        storeHasDelivary: Boolean,
        storeHasRecieve: Boolean,
        delivaryFee: Float,
        reciveFee: Float,
        totalPrice: Float,
        numOfDays: Int,
    ) {
        allLogServicesRepository.purchaseOrder(
            carName = carName,
            pricePerDay = pricePerDay,
            storeName = storeName,
            pickUpDate = pickupDate,
            returnDate = returnDate,
            isFavorite = isFavorite,
            carType = carType,
            paymentMethod = paymentMethod,
            isCouponApplied = isCoupon,
            couponCode = couponCode,
            couponAmount = couponAmount,
            withDelivery = withDelivery,
            withRecieve = withRecieve,
            branchHasDelivery = storeHasDelivary,
            branchHasRecieve = storeHasRecieve,
            deliveryFee = delivaryFee,
            revieveFee = reciveFee,
            totalPrice = totalPrice,
            numofDays = numOfDays,
            userId = userId
        )
    }

    /**
     * Sends the Firebase purchase event with the gateway transaction id. placeOrder calls it only
     * when requestStatus is success.
     */
    fun purchaseCheckoutFirebaseAnalytics(
        carName: String,
        modelName: String,
        storeName: String,
        pricePerDay: String,
        totalPrice: String,
        companyName: String,
        modelYear: String,
        numOfDays: String,
        selectedPaymentMethod: String,
        withDelivery: Boolean,
        tranId: String
    ) {
        firebaseRepository.purchaseOrder(
            storeName = storeName,
            carName = carName,
            pricePerDay = pricePerDay.toString(),
            totalPrice = totalPrice,
            companyName = companyName,
            modelName = modelName,
            modelYear = modelYear,
            numOfDays = numOfDays,
            selectedPaymentMethod = selectedPaymentMethod,
            withDelivery = withDelivery,
            tranId = tranId
        )
    }
}
