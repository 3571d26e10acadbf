/*
 * Backs the car details screen of a rental flow. It loads one car, its branches, the store info
 * for the chosen branches and the user's addresses, and tracks the pickup date, rental length and
 * delivery choices. All screen data lives in one Compose `state` object that is replaced through
 * `copy`; `snapshotFlow` collectors watch it to derive the return date, prices, calendar limits
 * and store-info requests. The date sheet edits draft fields (`pickupDateInSheet`,
 * `totalRentalDaysInSheet`) that are committed only on submit. `proceedToCheckout` copies the
 * final selection into `AppHelper` before opening checkout.
 */
package com.dorverex.user.ui.screens.spot_rental.cardetails

import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.Constants
import com.dorverex.user.app.helper.ktx.getAllDaysOfMonth
import com.dorverex.user.app.helper.ktx.getMonthDayYearDate
import com.dorverex.user.app.helper.ktx.toCalendarDate
import com.dorverex.user.app.helper.ktx.toFormattedString
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.R
import com.dorverex.user.data.local.models.CarRentalDetailsSelectedData
import com.dorverex.user.data.models.address.Location
import com.dorverex.user.data.models.branch.AvailableBranch
import com.dorverex.user.data.models.car.CarDetails
import com.dorverex.user.data.models.favorite.ChangeFavoriteStatus
import com.dorverex.user.data.models.storeinfo.StoreInfo
import com.dorverex.user.data.models.user.UserAddress
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.AddressRepository
import com.dorverex.user.data.remote.repositories.BranchRepository
import com.dorverex.user.data.remote.repositories.CarRepository
import com.dorverex.user.data.remote.repositories.PackageRepository
import com.dorverex.user.data.remote.repositories.StoreRepository
import com.dorverex.user.data.remote.repositories.UserRepository
import com.dorverex.user.data.remote.repositories.logevents.AllLogServicesRepository
import com.dorverex.user.ui.screens.base.BaseViewModel
import com.dorverex.user.ui.sheets.addressSelection.BottomSheetFragment

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.Days

/**
 * Remote calls go through `emit`, whose LiveData result is turned into a flow with `asFlow`. Each
 * `Resource.Success`, `Error` or `Loading` is then folded into `state` or sent to `errors`.
 */
class CarDetailsViewModel(
    private val carRepository: CarRepository,
    private val userRepository: UserRepository,
    private val branchRepository: BranchRepository,
    private val carPackageRepository: PackageRepository,
    private val storeRepository: StoreRepository,
    private val addressRepository: AddressRepository,
    private val allLogServicesRepository: AllLogServicesRepository
) : BaseViewModel() {

    /**
     * Every change replaces the whole immutable state, so any field a `snapshotFlow` reads
     * re-triggers that flow.
     */
    var state by mutableStateOf(CarDetailsState())
        private set

    /**
     * Last day a rental may reach, at start of day. It starts three months from now and is
     * replaced in `init` by `pickupDateInSheet` plus `Constants.MAX_RENT_DAYS` whenever the
     * sheet's pickup date changes.
     */
    private val maxAvailableDateToRent = MutableStateFlow(
        DateTime.now()
            .plusMonths(3).withTimeAtStartOfDay()
    )

    /**
     * A rendezvous channel: `send` suspends until the UI collects, while `trySend` delivers only
     * if a collector is waiting at that moment.
     */
    private val errors = Channel<String>()
    val errorsFlow = errors.receiveAsFlow()

    /**
     * One-shot request set by `onShouldEnableDelivery` and used by the next successful address
     * load to switch pickup delivery on.
     */
    private var enableDelivery = false

    /**
     * Committed return date. It is kept equal to `pickupDate + totalRentalDays` by a collector in
     * `init`, so it can trail a state change by one dispatch.
     */
    private val selectedReturnDate = MutableStateFlow(state.pickupDate.plusDays(state.totalRentalDays))

    /**
     * Return date shown while the date sheet is open, built only from the draft fields, so the
     * committed dates stay unchanged until submit.
     */
    var returnDateInSheet = snapshotFlow { state.pickupDateInSheet.plusDays(state.totalRentalDaysInSheet) }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        state.pickupDateInSheet.plusDays(state.totalRentalDaysInSheet)
    )

    /**
     * Price per day of the first colour times the committed day count. For example, 40f for 7 days
     * gives 280f. It is 0f when no car or colour is loaded.
     */
    val totalPrice = snapshotFlow {
        val pricePerDay = state.carDetails?.carColorDetails?.getOrNull(0)?.pricePerDay
            ?: 0f
        pricePerDay * state.totalRentalDays
    }.stateIn(viewModelScope, started = SharingStarted.WhileSubscribed(5000), 0f)

    val fromDate = snapshotFlow { state.pickupDate.toFormattedString("EEE MMM d") }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        ""
    )
    val toDate = selectedReturnDate.map { date ->
        date.toFormattedString("EEE MMM d")
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")

    // Days of the selected month up to the last date that can still be rented
    val availableDaysOfSelectedMonth: StateFlow<List<DateTime>> = snapshotFlow {
        // The month shown is `selectedRentalMonthIndex` relative to the draft pickup date.
        val allDays = state.pickupDateInSheet.getAllDaysOfMonth(state.selectedRentalMonthIndex, false)
       val availableDays = mutableListOf<DateTime>()
        for (day in allDays) {
            // Days are taken in order, and the loop stops at the first day after the limit. If the
            // limit is the 14th, only days 1 to 14 of that month are listed.
            if (
                day.withTimeAtStartOfDay()
                    .isBefore(maxAvailableDateToRent.value) || day.withTimeAtStartOfDay().isEqual(
                    maxAvailableDateToRent.value
                )
            ) {
                availableDays.add(day)
            } else break
        }
        availableDays
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), listOf())

    /**
     * Store info for the selected pickup branch. It is null until loaded and after a failed load,
     * and `proceedToCheckout` refuses to continue while it is null.
     */
    private val pickupBranchInfo = MutableStateFlow<StoreInfo?>(null)
    val _pickupBranchInfo = pickupBranchInfo.asStateFlow()

    private val returnBranchInfo = MutableStateFlow<StoreInfo?>(null)
    val _returnBranchInfo = returnBranchInfo.asStateFlow()

    /**
     * Position of the chosen address in `state.userAddresses`, or -1 before a match is found. It
     * is passed to the address sheet and to checkout.
     */
    private val pickupSelectedAddressIndex = MutableStateFlow(-1)
    private val returnSelectedAddressIndex = MutableStateFlow(-1)

    init {

        // Loading is shown from the start; it is cleared by the address, car or branch responses.
        this.state = state.copy(
            isLoading = true,
        )
        // Addresses are only fetched for a logged-in user. Guests get them later through
        // `onScreenResumed` after logging in.
        if (isUserLoggedIn()) {
            updateDefaultAddresses()
            getUserAddresses()
        }

        viewModelScope.launch {
            snapshotFlow { state.pickupDeliveryEnabled }.collect { }
        }

        // Reloads store info whenever the pickup branch changes. The previous request is cancelled
        // first, so a slow reply for an older branch cannot overwrite the newer one.
        viewModelScope.launch {
            var pickupInfoJob: Job? = null
            snapshotFlow { state.selectedPickupBranch }.collect { branch ->
                pickupInfoJob?.cancel()
                // A null branch only cancels the pending request and leaves the last info in
                // place.
                if (branch == null) return@collect
                // `launchIn(this)` ties the request to this collector's coroutine, so it ends with
                // the ViewModel scope.
                pickupInfoJob = getStoreInfo(branch.id).asFlow().onEach { res ->
                    when (res) {
                        is Resource.Success -> {
                            pickupBranchInfo.value = res.result
                        }

                        is Resource.Error -> {
                            pickupBranchInfo.value = null
                            errors.send(res.message)
                        }
                        else -> Unit
                    }

                }.launchIn(this)
            }
        }

        // Same as the pickup collector, but for the return branch and `returnBranchInfo`.
        viewModelScope.launch {
            var returnInfoJob: Job? = null
            snapshotFlow { state.selectedReturnBranch }.collect { branch ->
                returnInfoJob?.cancel()
                if (branch == null) return@collect
                returnInfoJob = getStoreInfo(branch.id).asFlow().onEach { res ->
                    when (res) {
                        is Resource.Success -> {
                            returnBranchInfo.value = res.result
                        }

                        is Resource.Error -> {
                            returnBranchInfo.value = null
                            errors.send(res.message)
                        }
                        else -> Unit
                    }

                }.launchIn(this)
            }

        }

        viewModelScope.launch {
            snapshotFlow { state.pickupDate.plusDays(state.totalRentalDays) }.collect { date ->
                selectedReturnDate.value = date
            }
        }

        // Moving the draft pickup date shifts the rentable limit and rebuilds the month list.
        // `fillRentalMonths` must run after the limit is stored, because it compares against it.
        viewModelScope.launch {
            snapshotFlow { state.pickupDateInSheet.withTimeAtStartOfDay().plusDays(Constants.MAX_RENT_DAYS) }
                .collect { date ->
                    maxAvailableDateToRent.value =
                        date
                    fillRentalMonths()
                }
        }

        // `indexOf` relies on `UserAddress` equality. A -1 (address not in the list) is ignored,
        // so the last known index is kept.
        viewModelScope.launch {
            snapshotFlow {
                state.userAddresses.indexOf(state.pickupUserAddress)
            }.collect { index ->
                if (index == -1) return@collect
                pickupSelectedAddressIndex.value = index
            }
        }

        viewModelScope.launch {
            snapshotFlow {
                state.userAddresses.indexOf(state.returnUserAddress)
            }.collect { index ->
                if (index == -1) return@collect
                returnSelectedAddressIndex.value = index
            }
        }

        // Fills the static choice lists once the collectors are set up.
        fillPickupDays()
        fillRentalDays()

    }

    /**
     * Uses the address saved in preferences if there is one, otherwise the first fetched address.
     * The same address goes to both pickup and return, replacing any earlier choice. Called with
     * no list, it yields null when nothing is saved.
     */
    private fun updateDefaultAddresses(userAddresses: List<UserAddress> = listOf()) {
        val defaultAddress = sharedPreferenceManagerRepo.getDefaultUserAddress()
            ?: userAddresses.firstOrNull()

        state = state.copy(
            pickupUserAddress = defaultAddress,
            returnUserAddress = defaultAddress,
        )
    }

    private fun fillPickupDays() {
        // The `min_order_start` key value is read as a Double and truncated, so 3.0 offers the
        // first 3 days from `getAllDaysOfMonth`. A missing value or one of another type falls back
        // to 1 day.
        val keyValue = AppHelper.getKeyValues("min_order_start")?.value?.get("min_order_start") as? Double
        val startDatePart = keyValue?.toInt() ?: 1

        val allDays = DateTime.now().getAllDaysOfMonth(0, true)
        val rentalDays = allDays.take(startDatePart)

        state = state.copy(
            pickupDays = rentalDays,
        )
    }


    /**
     * Commits the draft sheet values. The car is fetched again because `getCarById` sends
     * `totalRentalDays` to the server.
     */
    fun onSubmitBtnClickedOnRentInfoSheet() {
        state = state.copy(
            showSelectRentalInfoSheet = false,
            pickupDate = state.pickupDateInSheet,
            totalRentalDays = state.totalRentalDaysInSheet,
        )

        state.carDetails?.let { carDetails ->
            getCarDetails(carDetails.id)
        }
    }

    fun initCarDetails() {
        // Without selected data from the car list, nothing is loaded and the loading flag set in
        // `init` stays on.
        val selectedData = AppHelper.carRentalListSelectedData ?: return
        state = state.copy(
            pickupDate = selectedData.pickupDate,
            totalRentalDays = selectedData.totalRentalDays,
        )

        getCarDetails(selectedData.selectedCarId)

    }

    /**
     * On success, loading is not cleared here: `getAvailableBranches` takes over and clears it
     * when the branches arrive. An error marks the car as not found.
     */
    private fun getCarDetails(carId: Int) {
        state = state.copy(isLoading = true)
        getCarById(
            id = carId,
            totalRentalDays = state.totalRentalDays
        ).asFlow().onEach { response ->
            when (response) {
                is Resource.Error -> {
                    state = state.copy(
                        isLoading = false,
                        carIsNotFound = true,
                    )
                    errors.send(response.message)
                }

                is Resource.Success -> {
                    state = state.copy(
                        carDetails = response.result,
                    )
                    getAvailableBranches(carId = response.result.id)
                    // Analytics use the English name entries and the first pricing entry of the
                    // first colour. The `!!` throws if any of these is missing.
                    logCarDetails(
                        carName = state.carDetails!!.name["en"]!!,
                        pricePerDay = state.carDetails!!.carColorDetails.first().pricingList[0].pricePerDay,
                        isFavorite = state.carDetails!!.isFavorite,
                        storeName = state.carDetails!!.store.name["en"]!!,
                        pickupDate = state.pickupDate.getMonthDayYearDate(),
                        returnDate = selectedReturnDate.value.getMonthDayYearDate()
                    )
                }


                else -> Unit
            }


        }.launchIn(viewModelScope)
    }

    /**
     * The next three months from the draft pickup date are always listed. A fourth is added only
     * if its first day is on or before the limit. For a January 20 pickup and an April 20 limit,
     * April 1 qualifies and four months are shown.
     */
    private fun fillRentalMonths() {

        val months = mutableListOf<String>()

        for (i in 0..2) {
            val month = state.pickupDateInSheet.plusMonths(i)
            months.add(month.toFormattedString("MMM yyyy"))
        }

        val fourthMonth = state.pickupDateInSheet.plusMonths(3)
        if (
            fourthMonth.withDayOfMonth(1)
                .withTimeAtStartOfDay()
                .isBefore(maxAvailableDateToRent.value)
            || fourthMonth.withDayOfMonth(1)
                .withTimeAtStartOfDay()
                .isEqual(maxAvailableDateToRent.value)
        ) {
            months.add(fourthMonth.toFormattedString("MMM yyyy"))
        }

        state = state.copy(
            availableRentalMonths = months,
        )
    }

    /**
     * Preset day counts for the day picker. A count typed by hand that is not in this list gives
     * index -1.
     */
    private fun fillRentalDays() {

        val rentalDays = mutableListOf<Int>()
        rentalDays.add(3)
        rentalDays.add(5)
        rentalDays.add(7)
        rentalDays.add(10)
        rentalDays.add(14)
        rentalDays.add(15)
        rentalDays.add(20)
        rentalDays.add(25)
        rentalDays.add(30)

        state = state.copy(
            rentalDays = rentalDays,
        )

    }

    fun onCarFavoriteClicked(car: CarDetails) {
        if (isUserLoggedIn()) {
            changeCarFavoriteStatus(car.id)
        } else {
            NavigationRoute.go(NavigationRoute.openLogin())
        }
    }

    /**
     * On success, the flag is flipped locally instead of refetching the car, so it stays in step
     * with the server only if the call really toggled it.
     */
    private fun changeCarFavoriteStatus(carId: Int) {
        state = state.copy(isLoading = true)
        changeFavoriteStatus(carId).asFlow().onEach { resp ->
            when (resp) {
                is Resource.Success -> {
                    state = state.copy(isLoading = false)
                    state.carDetails?.let { carDetails ->
                        state = state.copy(
                            carDetails = carDetails.copy(
                                isFavorite = !carDetails.isFavorite
                            )
                        )
                    }
                }

                is Resource.Error -> {
                    state = state.copy(isLoading = false)
                    errors.send(resp.message)
                }

                else -> Unit
            }
        }.launchIn(viewModelScope)
    }



    /**
     * `isAutoClick` comes from `onUserBackFromLogin`: if the user is still logged out after
     * returning, it stops there instead of opening the login screen again.
     */
    fun proceedToCheckout(context : FragmentActivity,isAutoClick : Boolean = false) {
        if (!isUserLoggedIn()) {
            if (isAutoClick) return

            val intent = NavigationRoute.openLogin()
                .putExtra("setResult", true)
           // Request code 2 marks a login started from checkout.
           context.startActivityForResult(intent, 2)
            return
        }


        // Checkout needs the car, both branches and both store infos. Until they are all loaded,
        // or while a request is running, the user only gets a wait message.
        if (
            state.isLoading
            || state.carDetails == null
            || pickupBranchInfo.value ==null
            || returnBranchInfo.value ==null
            || state.selectedPickupBranch == null
            || state.selectedReturnBranch == null
        ) {
            val message = context.getString(R.string.please_wait)
            errors.trySend(message)
            return
        }

        state = state.copy(isLoading = true)

        // The whole selection is handed to the checkout screen through this shared `AppHelper`
        // field. The location fallbacks of 0.0 are not reached, since both branches were checked
        // above.
        AppHelper.carRentalDetailsSelectedData = CarRentalDetailsSelectedData(
            carDetails = state.carDetails!!,
            pickupDate = state.pickupDate,
            returnDate = selectedReturnDate.value,
            totalRentalDays = state.totalRentalDays,
            pickupBranchInfo = pickupBranchInfo.value!!,
            returnBranchInfo = returnBranchInfo.value!!,
            pickupAvailableBranches = state.pickupAvailableBranches,
            returnAvailableBranches = state.returnAvailableBranches,
            selectedPickupBranch = state.selectedPickupBranch!!,
            selectedReturnBranch = state.selectedReturnBranch!!,
            pickupDeliveryEnabled = state.pickupDeliveryEnabled,
            returnDeliveryEnabled = state.returnDeliveryEnabled,
            pickupUserAddress = state.pickupUserAddress,
            returnUserAddress = state.returnUserAddress,
            userAddresses = state.userAddresses,
            currentSelectedPickupBranchLocation = Location(state.selectedPickupBranch?.latitude ?: 0.0, state.selectedPickupBranch?.longitude ?: 0.0),
            currentSelectedReturnBranchLocation = Location(state.selectedReturnBranch?.latitude ?: 0.0, state.selectedReturnBranch?.longitude ?: 0.0),
            pickupSelectedAddressIndex = pickupSelectedAddressIndex.value,
            returnSelectedAddressIndex = returnSelectedAddressIndex.value
        )

        NavigationRoute.go(NavigationRoute.openCarRentalCheckout())
        state = state.copy(isLoading = false)
    }


    /**
     * Opens the date sheet with drafts copied from the committed values, so cancelling leaves the
     * committed dates unchanged.
     */
    fun onChangeDateBtnClicked() {
        val totalRentalDays = state.totalRentalDays
        state = state.copy(
            pickupDateInSheet = state.pickupDate,
            showSelectRentalInfoSheet = true,
            totalRentalDaysInSheet = totalRentalDays,
        )
    }

    fun onRentalDateInfoSheetDismissed() {
        state = state.copy(
            showSelectRentalInfoSheet = false
        )
    }

    fun onPickupDateSheetClicked() {
        state = state.copy(
            showSelectPickupDateSheet = true
        )
    }

    fun onPickupSheetDismissed() {
        state = state.copy(
            showSelectPickupDateSheet = false
        )
    }

    fun onSelectRentalDaysClicked() {
        state = state.copy(
            showSelectTotalRentalDaysSheet = true
        )
    }

    fun onRentalDaysSheetDismissed() {
        state = state.copy(
            showSelectTotalRentalDaysSheet = false
        )
    }

    fun onSelectReturnDateClicked() {
        state = state.copy(
            showReturnDateSheet = true
        )
    }

    fun oReturnDateSheetDismissed() {
        state = state.copy(
            showReturnDateSheet = false
        )
    }

    fun onPickupDateSelected(date: DateTime) {
        state = state.copy(
            pickupDateInSheet = date
        )
        onPickupSheetDismissed()
    }

    /**
     * The day count is the number of whole days between the draft pickup and the tapped date; May
     * 3 to May 10 gives 7. The picker is then synced so its preset or text shows that count.
     */
    fun onReturnDateClicked(date: DateTime) {
        val rentalDays = Days.daysBetween(
            state.pickupDateInSheet,
            date
        ).days
        state = state.copy(
            totalRentalDaysInSheet = rentalDays
        )
        onRentalDaySelected(rentalDays)
        oReturnDateSheetDismissed()
    }

    fun onRentalDaysTextChanged(context : Context, text: String) {
        state = state.copy(
            totalRentalDaysTxt = text,
        )
        // Non-numeric text maps to -1. Typing "-1" therefore gets the "valid day" message rather
        // than the "zero or negative" one.
        val selectedRentalDays = text.toIntOrNull() ?: -1
        if (selectedRentalDays == -1) {
            val error = context.getString(R.string.please_enter_a_valid_day)
            state = state.copy(
                isErrorOnRentalDayTextField = true,
                errorMessageOnRentalDayTextField = error,
            )
            return
        } else if (selectedRentalDays <= 0) {
            val error = context.getString(R.string.day_cannot_be_zero_or_negative)
            state = state.copy(
                isErrorOnRentalDayTextField = true,
                errorMessageOnRentalDayTextField = error,
            )
            return
        } else if (selectedRentalDays > Constants.MAX_RENT_DAYS) {
            val error = context.getString(R.string.cannot_rent_for_more_than_90_days)
            state = state.copy(
                isErrorOnRentalDayTextField = true,
                errorMessageOnRentalDayTextField = error,
            )
            return
        }

        state = state.copy(
            errorMessageOnRentalDayTextField = "",
            isErrorOnRentalDayTextField = false
        )

        // Valid counts not in the preset list leave the index at -1. The submit step then reads
        // the typed text instead.
        val index = state.rentalDays.indexOf(selectedRentalDays)
        state = state.copy(
            selectedRentalDayIndex = index
        )
    }

    fun onRentalDaySelected(days: Int) {
        // Counts outside the presets, such as 8, give index -1 but still fill the text field, so
        // submit falls back to the text.
        val daysIndex = state.rentalDays.indexOf(days)
        state = state.copy(
            selectedRentalDayIndex = daysIndex,
            totalRentalDaysTxt = days.toString(),
            errorMessageOnRentalDayTextField = "",
            isErrorOnRentalDayTextField = false
        )
    }

    /**
     * Blocks submit when nothing usable was picked or typed, or when the text field shows an
     * error. The chosen count goes only into the draft; `onSubmitBtnClickedOnRentInfoSheet`
     * commits it.
     */
    fun onSubmitButtonClickedOnSelectRentalDaySheet() {
        if (
            (state.selectedRentalDayIndex == -1 && state.totalRentalDaysTxt.toIntOrNull() == null)
            || state.isErrorOnRentalDayTextField
        ) {
            errors.trySend(state.errorMessageOnRentalDayTextField)
            return
        }

        state = state.copy(
            totalRentalDaysInSheet = if (state.selectedRentalDayIndex == -1) state.totalRentalDaysTxt.toInt() else state.rentalDays[state.selectedRentalDayIndex],
        )
        onRentalDaysSheetDismissed()
    }

    fun onNextMonthClicked() {
        // The index stays within `availableRentalMonths`. It is not clamped when that list shrinks
        // from four months to three.
        if (state.selectedRentalMonthIndex == state.availableRentalMonths.size - 1) return
        state = state.copy(
            selectedRentalMonthIndex = state.selectedRentalMonthIndex + 1
        )
    }

    fun onPreviousMonthClicked() {
        if (state.selectedRentalMonthIndex == 0) return
        state = state.copy(
            selectedRentalMonthIndex = state.selectedRentalMonthIndex - 1
        )
    }

    fun changeFavoriteStatus(carId: Int) = emit {
        val request = ChangeFavoriteStatus(carId)
        userRepository.changeFavorite(request)
    }

    /**
     * Pickup offers only available branches, while return offers all of them. The return branch is
     * looked up by the position of the first available branch, falling back to 0. In both cases it
     * ends up as that same branch: for [A, B] with only B available, both become B.
     */
    private fun getAvailableBranches(carId: Int) = emit {
        branchRepository.getAvailableBranches(carId.toString())
    }.asFlow().onEach { resp ->
        when (resp) {
            is Resource.Loading -> {
                state = state.copy(isLoading = true)
            }

            is Resource.Error -> {
                state = state.copy(isLoading = false)
                errors.send(resp.message)
            }

            is Resource.Success -> {

                // Setting the selected branches triggers the store-info collectors in `init`.
                val availableBranchesOnly = resp.result.filter { branch -> branch.isAvailable }

                state = state.copy(
                    isLoading = false,
                    returnAvailableBranches = resp.result,
                    selectedPickupBranch = availableBranchesOnly[0],
                    selectedReturnBranch = resp.result[if (resp.result.indexOf(availableBranchesOnly[0]) > 0) resp.result.indexOf(
                        availableBranchesOnly[0]
                    ) else 0],
                    pickupAvailableBranches = availableBranchesOnly,

                    )
            }

            else -> Unit
        }

    }.launchIn(viewModelScope)

    /**
     * Delivery can only be turned on once the user has an address. Otherwise the address sheet
     * opens, and guests are sent to login with request code 1.
     */
    fun onPickupDeliveryChanged(context : FragmentActivity,enabled: Boolean) {
        if (isUserLoggedIn()) {
            if (state.userAddresses.isNotEmpty()) {
                state = state.copy(
                    pickupDeliveryEnabled = enabled,
                )
            } else {
                showSelectAddressBottomSheet(context,true)
            }
        } else {

            val intent = NavigationRoute.openLogin()
                .putExtra("setResult", true)
            context.startActivityForResult(intent, 1)
        }
    }


    fun onReturnDeliveryChanged(context : FragmentActivity,value: Boolean) {
        if (isUserLoggedIn()) {
            if (state.userAddresses.isNotEmpty()) {
                state = state.copy(
                    returnDeliveryEnabled = value,
                )

                // Whenever return delivery is toggled, the return branch switches to the first
                // branch with `hasRecieve`. `first` throws if no branch has it.
                val firstDeliverableBranch = state.returnAvailableBranches.first { it.hasRecieve }

                onSelectReturnBranch(firstDeliverableBranch)


            } else {
                showSelectAddressBottomSheet(context,false)
            }
        } else {
            val intent = NavigationRoute.openLogin()
                .putExtra("setResult", true)
            context.startActivityForResult(intent, 1)
        }
    }

    fun onSelectPickupBranch(branch: AvailableBranch) {

        state = state.copy(
            selectedPickupBranch = branch
        )

    }

    fun onSelectReturnBranch(
        branch: AvailableBranch
    ) {
        state = state.copy(
            selectedReturnBranch = branch
        )
    }


    fun onAddressSelected(it: UserAddress, forPickup: Boolean) {
        if (forPickup) {
            state = state.copy(
                pickupUserAddress = it,
            )
        } else {
            state = state.copy(
                returnUserAddress = it,
            )
        }
    }


    /**
     * Kept so that a new address load cancels the one still in flight, which could otherwise
     * overwrite fresher results.
     */
    private var userAddressesJob: Job? = null

    private fun getUserAddresses() {
        state = state.copy(isLoading = true)
        userAddressesJob?.cancel()
        userAddressesJob = emit {
            addressRepository.getAddresses()
        }.asFlow().onEach { res ->
            when (res) {
                is Resource.Success -> {
                    state = state.copy(isLoading = false, userAddresses = res.result)

                    // Applies a pending `onShouldEnableDelivery` request once, now that an address
                    // exists.
                    if (enableDelivery) {
                        state = state.copy(
                            pickupDeliveryEnabled = true,
                        )
                        enableDelivery = false
                    }
                    // Resets both addresses to the default after every reload, including the
                    // reload done on each screen resume.
                    updateDefaultAddresses(res.result)
                }

                is Resource.Error -> {
                    state = state.copy(isLoading = false)
                    errors.trySend(res.message)
                }

                else -> Unit
            }
        }.launchIn(viewModelScope)
    }

    fun onScreenResumed() {
        if (isUserLoggedIn()) {
            getUserAddresses()
        }
    }

    /**
     * Called after returning from the login screen: retries checkout but stays quiet if login did
     * not happen.
     */
    fun onUserBackFromLogin(context : FragmentActivity) {
        proceedToCheckout(context, isAutoClick = true)
    }


    /**
     * Lists the user's addresses with the current pickup or return index marked. Adding an address
     * opens the map screen with request code 1 for pickup or 2 for return. The chosen address goes
     * to `onAddressSelected`.
     */
    private fun showSelectAddressBottomSheet(context: FragmentActivity,forPickup: Boolean, canBeDismissed: Boolean = true) {
        val getSheetTitle =
            if (forPickup) R.string.select_delivery_pickup_location else R.string.select_delivery_return_location

         val bottomSheet = BottomSheetFragment(
            title = context.getString(getSheetTitle),
            canBeDismissed = canBeDismissed,
            userAddresses = state.userAddresses,
            selectedAddressIndex = if (forPickup) {pickupSelectedAddressIndex.value } else {returnSelectedAddressIndex.value},
            onAddressClicked = {
                onAddressSelected(it, forPickup)
            },
            onExitClicked = {

            },
            onAddressAddedClicked = {
                var intent = NavigationRoute.openMapPage()
                    .putExtra("isComingFromAddButton", true)
                context.startActivityForResult(intent, if (forPickup) 1 else 2)
            }
        )
         bottomSheet.setCancelable(true)
         bottomSheet.show(
          context.supportFragmentManager,
          "BottomSheetDialog"
      )

    }

    fun onChangePickupUserLocationClicked(context : FragmentActivity) {
        showSelectAddressBottomSheet(context, forPickup = true)
    }

    fun onChangeReturnUserLocationClicked(context : FragmentActivity) {
        showSelectAddressBottomSheet(context, forPickup = false)
    }

    /**
     * The flag is read only by `getUserAddresses`, so it takes effect on the next successful
     * address load.
     */
    fun onShouldEnableDelivery() {
        enableDelivery = true
    }

    /**
     * The server takes the day count with the id, which is why committing a new rental length
     * refetches the car.
     */
    private fun getCarById(id: Int, totalRentalDays: Int) = emit {
        carRepository.getCarById(id.toString(), totalRentalDays.toString())
    }

    fun getCarsByType(typeId: Int, carId: Int) = emit {
        carRepository.getCarsByType(
            "1",
            typeId.toString(),
            carId.toString(),
            totalRentalDays.toString()
        )
    }

    /**
     * Stores the dates both in memory on `AppHelper` and in shared preferences, converted with
     * `toCalendarDate`.
     */
    fun savePickupAndReturnDates(pickupDate: DateTime, returnDate: DateTime) {
        AppHelper.pickupDate = pickupDate
        AppHelper.returnDate = returnDate
        sharedPreferenceManagerRepo.savePickupAndReturnDate(
            pickupDate.toCalendarDate(),
            returnDate.toCalendarDate()
        )
    }

    /**
     * Reads `state.carDetails!!`. It is only reached after a branch is selected, and branches are
     * set only after the car loaded.
     */
    fun getStoreInfo(pickupBranchId: Int) = emit {
        storeRepository.getStoreInfo(state.carDetails!!.store.id.toString(), pickupBranchId.toString())
    }

    fun getCarPackages(
        carId: Int,
        selectedPickupBranch: Int
    ) = emit {
        carPackageRepository.getPackageByCarId(carId.toString(), selectedPickupBranch.toString())
    }

    fun getRatingByCarId(
        carId: Int
    ) = emit {
        carRepository.getRatingByCarId(carId.toString())
    }


    /**
     * The car type is the English name of the model's type, or an empty string when any part of it
     * is missing.
     */
    fun logCarDetails(
        carName: String,
        pricePerDay: Float,
        storeName: String,
        pickupDate: String,
        returnDate: String,
        isFavorite: Boolean
    ) = allLogServicesRepository.carDetails(
        carName = carName,
        pricePerDay = pricePerDay,
        storeName = storeName,
        pickUpDate = pickupDate,
        returnDate = returnDate,
        isFavorite = isFavorite,
        carType = state.carDetails?.model?.carType?.name?.get("en") ?: ""
    )



}
