/*
 * Backs a car rental list screen whose whole UI is one Compose state object that is replaced by a
 * copy on every change. It loads cars page by page, plain or through a filter query, and for
 * logged-in users it first gathers every favourite car id across pages before loading the list.
 * Pickup date and rental length are edited in sheet-only copies and are moved into the committed
 * values only when the rental info sheet is submitted, which reloads the list. Snapshot flows
 * derive the return date, the summary text, the pickable months and days, and the last rentable
 * day from that state. Errors travel through a channel that the screen reads via getErrorsFlow.
 */
package com.dorverex.user.ui.screens.spot_rental.carlist

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.Constants
import com.dorverex.user.app.helper.ktx.getAllDaysOfMonth
import com.dorverex.user.app.helper.ktx.toCalendarDate
import com.dorverex.user.app.helper.ktx.toFormattedString
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.local.models.CarRentalListSelectedData
import com.dorverex.user.data.models.car.Car
import com.dorverex.user.data.models.favorite.ChangeFavoriteStatus
import com.dorverex.user.data.models.filters.FilterAppliedData
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.CarRepository
import com.dorverex.user.data.remote.repositories.UserRepository
import com.dorverex.user.data.remote.repositories.logevents.AllLogServicesRepository
import com.dorverex.user.ui.screens.base.BaseViewModel
import com.dorverex.user.ui.screens.spot_rental.filter.FiltersActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Days
import androidx.lifecycle.LiveData

class CarListViewModel(
    private val carRepository: CarRepository, private val userRepository: UserRepository,
    private val allLogsServicesRepository: AllLogServicesRepository
) : BaseViewModel() {
    /**
     * Blank means the unfiltered list; otherwise this query string goes to getFilteredCars. Both
     * updateFilterQuery overloads set it, and onRefresh reads it.
     */
    private var filterQuery: String = ""
    /**
     * Created with no capacity, so a rendezvous channel: send suspends until a collector takes the
     * message, and trySend succeeds only if a collector is already waiting.
     */
    private val errors = Channel<String>()
    /**
     * receiveAsFlow hands each message to exactly one collector, so two collectors would split the
     * errors between them.
     */
    private val errorsFlow: Flow<String> = errors.receiveAsFlow()

    /**
     * Mutable Compose state, so every snapshotFlow block below runs again each time this object is
     * replaced.
     */
    var state by mutableStateOf(CarListState())
        private set

    /**
     * Holds the running list load so that a full reload can cancel it before clearing the list.
     */
    private var loadCarsJob: Job? = null

    /**
     * Last day that may be rented. It starts at the start of the day three months from now, and
     * the init collector then replaces it with the sheet pickup day plus Constants.MAX_RENT_DAYS.
     */
    private var maxAvailableDateToRent: MutableStateFlow<DateTime> =
        MutableStateFlow(DateTime.now().plusMonths(3).withTimeAtStartOfDay())

    fun getErrorsFlow(): Flow<String> = errorsFlow

    /**
     * Committed return date, pickupDate plus totalRentalDays; the first collector in init keeps it
     * up to date.
     */
    private var returnDateFlow = MutableStateFlow(state.pickupDate.plusDays(state.totalRentalDays))

    /**
     * Return date shown while the sheet is open, e.g. a sheet pickup on the 10th with 7 days gives
     * the 17th.
     */
    var returnDateInSheet = snapshotFlow {
        state.pickupDateInSheet.plusDays(state.totalRentalDaysInSheet)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        state.pickupDateInSheet.plusDays(state.totalRentalDaysInSheet)
    )

    /**
     * Yields text such as "Mon Jan 6 - Mon Jan 13". Only reads of Compose state are tracked, so
     * the return date is read again only when state itself changes.
     */
    val rentDateInfoSummary: StateFlow<String> = snapshotFlow {
        state.pickupDate.toFormattedString("EEE MMM d") + " - " + returnDateFlow.value.toFormattedString("EEE MMM d")
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")

    // days of the selected month up to and including the last rentable day
    val availableDaysOfSelectedMonth: StateFlow<List<DateTime>> = snapshotFlow {
        // Days are compared at the start of the day, so the cap day itself is kept; takeWhile
        // stops at the first day past the cap and cuts the list there.
        state.pickupDateInSheet.getAllDaysOfMonth(
            state.selectedRentalMonthIndex,
            includingToday = false
        ).takeWhile { it.withTimeAtStartOfDay().isBefore(maxAvailableDateToRent.value) || it.withTimeAtStartOfDay().isEqual(maxAvailableDateToRent.value) }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Builds month labels for the sheet pickup month and the next two. A fourth label is added
     * only if that month's first day is on or before the cap, e.g. with a pickup of Jan 20 and a
     * cap of Apr 20, Apr 1 qualifies.
     */
    private fun fillRentalMonths() {
        val months = mutableListOf<String>()
        for (i in 0 until 3) {
            // do not modify below operations by using mutable date object
            val date = state.pickupDateInSheet.plusMonths(i)
            months.add(date.toFormattedString("MMM yyyy"))
        }
        val date = state.pickupDateInSheet.plusMonths(3)
        if (date.withDayOfMonth(1)
                .withTimeAtStartOfDay()
                .isBefore(maxAvailableDateToRent.value) || date.withDayOfMonth(1)
                .withTimeAtStartOfDay()
                .isEqual(maxAvailableDateToRent.value)
        )
            months.add(date.toFormattedString("MMM yyyy"))

        // onNextMonthClicked uses the size of this list as the upper bound for
        // selectedRentalMonthIndex.
        state = state.copy(availableRentalMonths = months)
    }

    /**
     * Fixed preset rental lengths. A typed or picked count maps to its index here, or to -1 when
     * it is not a preset (8 gives -1, 7 gives 3).
     */
    private fun fillRentalDays() {
        val days = mutableListOf<Int>()
        days.add(3)
        days.add(5)
        days.add(7)
        days.add(10)
        days.add(14)
        days.add(15)
        days.add(20)
        days.add(25)
        days.add(30)
        state = state.copy(rentalDays = days)
    }

    /**
     * Loops over favourite pages while canLoadMore holds. An exception or a missing pageInfo ends
     * the loop early, and the ids gathered so far are still stored.
     */
    private fun fetchFavouriteCars() {
        viewModelScope.launch {
            var cars: List<Car> = emptyList()
            while (canLoadMore) {
                val response = try {
                    userRepository.getFavoriteCars(
                        page.toString(), state.totalRentalDays.toString()
                    )
                } catch (e: Exception) {
                    break
                }
                cars = cars + response.data
                // handlePaginationInfo updates the paging state that the while condition reads, so
                // this is what moves the loop forward.
                val pageInfo = response.pageInfo ?: break
                handlePaginationInfo(pageInfo)
            }
            state = state.copy(favouriteCarIds = cars.map {
                it.id
            })
            // The favourites loop used the same page counter as the car list, so it must be reset
            // before the first car page is asked for.
            resetItemCount()
            loadCars(true)
        }
    }

    /**
     * With removeAll the running load is cancelled so that a late page can't append to the cleared
     * list. Without it the next page is appended, which is the load-more path.
     */
    private fun loadCars(removeAll: Boolean = false) {
        if (removeAll) {
            loadCarsJob?.cancel()
            state = state.copy(cars = emptyList())
        }
        loadCarsJob = emit({

            // The blank check picks the plain endpoint. Both endpoints use the current page and
            // the committed rental day count.
            if (filterQuery.isBlank())
                carRepository.getCars(page.toString(), state.totalRentalDays.toString())
            else
                carRepository.getFilteredCars(
                    page.toString(), filterQuery, state.totalRentalDays.toString()
                )

        }, onComplete = {
            it.pageInfo?.let {
                handlePaginationInfo(it)
            }
        }).asFlow().onEach {
            when (it) {
                is Resource.Error -> {
                    state = state.copy(isLoading = false, isLoadMore = false)
                    // Suspends this collector until the screen takes the message.
                    errors.send(it.message)
                }

                is Resource.Success -> {
                    // Appends to the cars already shown; only a removeAll load starts from an
                    // empty list.
                    state = state.copy(
                        isLoading = false, isLoadMore = false, cars = state.cars + it.result
                    )
                }

                else -> {}
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Order matters here. The collectors are started first, the filter is then seeded from
     * AppHelper so that onRefresh's first load already uses it, and the presets are filled last.
     */
    init {
        viewModelScope.launch {
            snapshotFlow {
                state.pickupDate.plusDays(state.totalRentalDays)
            }.collect {
                // Keeps the committed return date in step with pickupDate and totalRentalDays.
                returnDateFlow.value = it
            }
        }

        viewModelScope.launch {
            snapshotFlow {
                // Whenever the sheet pickup day changes, the cap moves and the month labels are
                // rebuilt against it.
                state.pickupDateInSheet.withTimeAtStartOfDay().plusDays(Constants.MAX_RENT_DAYS)
            }.collect {
                maxAvailableDateToRent.value = it
                fillRentalMonths()
            }
        }

        // Copies the committed day count into filterAppliedData so that the filter screen receives
        // it.
        viewModelScope.launch {
            snapshotFlow {
                state.totalRentalDays
            }.collectLatest {
                state = state.copy(
                    filterAppliedData = state.filterAppliedData.copy(
                        numOfDays = it
                    )
                )
            }
        }
        // Seeds the filter from the brand and car type ids stored in AppHelper.
        updateFilterQuery(
            AppHelper.selectedBrandOnCarRentalId, AppHelper.selectedCarTypeRentalId
        )
        onRefresh()
        fillRentalDays()
    }

    /**
     * Copies the committed values into the sheet copies so that edits start from them and can be
     * discarded by dismissing.
     */
    fun onRentalDateInfoClicked() {
        state = state.copy(
            totalRentalDaysInSheet = state.totalRentalDays,
            pickupDateInSheet = state.pickupDate,
            showSelectRentalInfoSheet = true
        )
    }

    fun onRentalDateInfoSheetDismissed() {
        state = state.copy(showSelectRentalInfoSheet = false)
    }

    fun onPickupDateSheetClicked() {
        state = state.copy(showSelectPickupDateSheet = true)
    }

    fun onPickupSheetDismissed() {
        state = state.copy(showSelectPickupDateSheet = false)
    }

    fun onSelectRentalDaysClicked() {
        state = state.copy(
            showSelectTotalRentalDaysSheet = true,
        )
    }

    fun onRentalDaysSheetDismissed() {
        state = state.copy(showSelectTotalRentalDaysSheet = false)
    }

    fun onSelectReturnDateClicked() {
        state = state.copy(
            showReturnDateSheet = true,
        )
    }

    fun oReturnDateSheetDismissed() {
        state = state.copy(showReturnDateSheet = false)
    }

    /**
     * Changes only the sheet copy; the list keeps the old date until
     * onSubmitBtnClickedOnRentInfoSheet.
     */
    fun onPickupDateSelected(date: DateTime) {
        state = state.copy(
            pickupDateInSheet = date
        )
        onPickupSheetDismissed()
    }

    fun onReturnDateClicked(date: DateTime) {
        // Whole days between the sheet pickup and the tapped date, e.g. the 10th to the 17th gives
        // 7, which selects preset index 3.
        val totalDays = Days.daysBetween(
            state.pickupDateInSheet, date
        ).days
        state = state.copy(
            totalRentalDaysInSheet = totalDays
        )
        onRentalDaySelected(totalDays)
        oReturnDateSheetDismissed()
    }

    /**
     * Resets paging and shows loading. Logged-in users get favourites first, and
     * fetchFavouriteCars then starts the list load itself.
     */
    fun onRefresh() {
        resetItemCount()
        state = state.copy(isLoading = true)
        if (isUserLoggedIn()) {
            fetchFavouriteCars()
        } else {
            loadCars(true)
        }
        fillPickupDays()
    }

    fun onCarNotFound() {
        state = state.copy(showCarNotFoundDialog = true)
    }

    fun onCarNotFoundDialogDismissed() {
        state = state.copy(showCarNotFoundDialog = false)
    }

    private fun fillPickupDays() {
        // The config value is read as a Double. If it is missing or of another type, 1 is used, so
        // only today is offered; a value of 3.0 offers today and the next two days.
        val minOrderStart = AppHelper.getKeyValues("min_order_start")?.value?.get("min_order_start") as? Double
        val pickupDays = DateTime.now().getAllDaysOfMonth(includingToday = true).take((minOrderStart ?: 1).toInt())
        state = state.copy(
            pickupDays = pickupDays
        )
    }

    /**
     * Does nothing once paging reports no more pages; isLoadMore shows the footer until the page
     * arrives.
     */
    fun onEndOfCarListReached() {
        if (canLoadMore) {
            state = state.copy(isLoadMore = true)
            loadCars()
        }
    }

    /**
     * Guests are sent to login instead of toggling.
     */
    fun onCarFavoriteClicked(car: Car) {
        if (isUserLoggedIn()) {
            changeCarFavoriteStatus(car.id)
        } else {
            NavigationRoute.go(
                NavigationRoute.openLogin()
            )
        }
    }

    /**
     * Stores the committed dates and the car id in AppHelper for the next screen to read.
     */
    fun onCarClicked(car: Car) {
        AppHelper.carRentalListSelectedData = CarRentalListSelectedData(
            pickupDate = state.pickupDate,
            returnDate = returnDateFlow.value,
            totalRentalDays = state.totalRentalDays,
            selectedCarId = car.id
        )
    }

    /**
     * isLoadMore doubles as the busy flag. isFavorite is captured before the request, so on
     * success the id is toggled against the state at click time.
     */
    private fun changeCarFavoriteStatus(carId: Int) {
        state = state.copy(isLoadMore = true)
        val isFavorite = state.favouriteCarIds.contains(carId)
        emit({
            userRepository.changeFavorite(ChangeFavoriteStatus(carId = carId))
        }).asFlow().onEach {
            when (it) {
                is Resource.Success -> {
                    state = state.copy(
                        isLoadMore = false, favouriteCarIds = if (isFavorite) {
                            state.favouriteCarIds - carId
                        } else {
                            state.favouriteCarIds + carId
                        }

                    )
                }

                is Resource.Error -> {
                    state = state.copy(isLoadMore = false)
                    errors.send(it.message)
                }

                else -> {}
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Commits the sheet values and reloads; the init collectors then update the return date and
     * the filter's day count.
     */
    fun onSubmitBtnClickedOnRentInfoSheet() {
        state = state.copy(
            showSelectRentalInfoSheet = false,
            totalRentalDays = state.totalRentalDaysInSheet,
            pickupDate = state.pickupDateInSheet
        )
        onRefresh()
    }

    /**
     * Checks run in order: not a number, zero or below, then above Constants.MAX_RENT_DAYS. Typing
     * "-1" reaches the first message, since -1 is also the value used for unparsable text.
     */
    fun onRentalDaysTextChanged(context: Context, text: String) {
        state = state.copy(totalRentalDaysTxt = text)

        val newValue = text.toIntOrNull() ?: -1

        if (newValue == -1) {
            state = state.copy(
                isErrorOnRentalDayTextField = true,
                errorMessageOnRentalDayTextField = context.getString(R.string.please_enter_a_valid_day)
            )
            return
        }

        if (newValue <= 0) {
            state = state.copy(
                isErrorOnRentalDayTextField = true,
                errorMessageOnRentalDayTextField = context.getString(R.string.day_cannot_be_zero_or_negative)
            )
            return
        }

        if (newValue > Constants.MAX_RENT_DAYS) {
            state = state.copy(
                isErrorOnRentalDayTextField = true,
                errorMessageOnRentalDayTextField = context.getString(R.string.cannot_rent_for_more_than_90_days)
            )
            return
        }

        state = state.copy(
            isErrorOnRentalDayTextField = false,
            errorMessageOnRentalDayTextField = ""
        )
        // A valid count that is not a preset leaves the index at -1; the submit handler then uses
        // the typed text.
        val index = state.rentalDays.indexOf(newValue)
        state = state.copy(selectedRentalDayIndex = index)
    }

    /**
     * Keeps the text field in step with the preset and clears any earlier error.
     */
    fun onRentalDaySelected(days: Int) {
        state = state.copy(
            selectedRentalDayIndex = state.rentalDays.indexOf(days),
            totalRentalDaysTxt = days.toString(),
            isErrorOnRentalDayTextField = false,
            errorMessageOnRentalDayTextField = ""
        )
    }

    fun onSubmitButtonClickedOnSelectRentalDaySheet() {
        // && binds tighter than ||, so this blocks when there is neither a preset nor a number, or
        // when the field is flagged. trySend doesn't suspend, so the message reaches only a
        // collector that is already waiting.
        if (state.selectedRentalDayIndex == -1 && state.totalRentalDaysTxt.toIntOrNull() == null || state.isErrorOnRentalDayTextField) {
            errors.trySend(state.errorMessageOnRentalDayTextField)
        } else {
            state = state.copy(
                totalRentalDaysInSheet = if (state.selectedRentalDayIndex == -1) {
                    state.totalRentalDaysTxt.toInt()
                } else {
                    state.rentalDays[state.selectedRentalDayIndex]
                }
            )
            onRentalDaysSheetDismissed()
        }
    }

    fun onNextMonthClicked() {
        // Keeps the index at or below the last month label.
        if (state.selectedRentalMonthIndex == state.availableRentalMonths.size - 1) {
            return
        }
        state = state.copy(
            selectedRentalMonthIndex = state.selectedRentalMonthIndex + 1
        )
    }

    fun onPreviousMonthClicked() {
        // Keeps the index at or above zero.
        if (state.selectedRentalMonthIndex == 0) {
            return
        }
        state = state.copy(
            selectedRentalMonthIndex = state.selectedRentalMonthIndex - 1
        )
    }

    /**
     * -1 means unset; getCars checks these in the order company, category, store.
     */
    var companyId: Int = -1
    var categoryId: Int = -1
    var storeId: Int = -1

    /**
     * Builds e.g. "companyIds=5&typeIds=2&", then drops the trailing '&'. A brand alone gives
     * "companyIds=5". When both ids are null the query is empty, and this return comes before
     * substring would run on an empty string.
     */
    private fun updateFilterQuery(brandId: Int?, carTypeId: Int?) {
        var query = ""
        if (brandId == null && carTypeId == null) {
            filterQuery = query
            return
        }
        brandId?.let {
            query += "companyIds=$it&"
            state = state.copy(
                filterAppliedData = state.filterAppliedData.copy(
                    selectedBrandsIds = listOf(it)
                )
            )
        }
        carTypeId?.let {
            query += "typeIds=$it&"
            state = state.copy(
                filterAppliedData = state.filterAppliedData.copy(
                    selectedCarTypesIds = listOf(it)
                )
            )
        }
        query = query.substring(
            startIndex = 0, endIndex = query.length - 1
        )
        filterQuery = query
    }

    /**
     * Reads the filter screen's result: "path" becomes the query and the JSON becomes the applied
     * filter. numOfDays is overwritten with the committed count before the reload.
     */
    fun updateFilterQuery(intent: Intent) {
        val query = intent.getStringExtra("path") ?: ""
        val filterDate =
            Gson().fromJson(intent.getStringExtra("filterAppliedData"), FilterAppliedData::class.java)

        state = state.copy(
            filterAppliedData = filterDate.copy(
                numOfDays = state.totalRentalDays
            )
        )
        filterQuery = query
        onRefresh()
    }

    /**
     * Sends the current filter as JSON under the same key that updateFilterQuery(intent) reads
     * back.
     */
    fun getFilterScreenIntent(context: Context): Intent {
        val intent = Intent(context, FiltersActivity::class.java)
        intent.putExtra("filterAppliedData", Gson().toJson(state.filterAppliedData))
        return intent
    }

    /**
     * Priority: a non-blank path, then company, category, store, then all cars. Each returns the
     * LiveData from emit, and paging is updated when it completes.
     */
    fun getCars(path: String = ""): LiveData<Resource<List<Car>>> {
        if (path.isNotBlank())
            return getCarsByFilter(path)
        if (companyId > -1)
            return getCarsByCompany(companyId)
        if (categoryId > -1)
            return getCarsByCategory(categoryId)
        if (storeId > -1)
            return getCarsByStore(storeId)
        return getAllCars()
    }

    private fun getCarsByFilter(queryParam: String) = emit({
        carRepository.getFilteredCars(page.toString(), queryParam, totalRentalDays.toString())
    }, onComplete = {
        it.pageInfo?.let {
            handlePaginationInfo(it)
        }
    })

    private fun getAllCars() = emit({
        carRepository.getCars(page.toString(), totalRentalDays.toString())
    }, onComplete = {
        it.pageInfo?.let {
            handlePaginationInfo(it)
        }
    })

    private fun getCarsByCompany(companyId: Int) = emit({
        carRepository.getCarsByCompany(
            page.toString(), companyId.toString(), totalRentalDays.toString()
        )
    }, onComplete = {
        it.pageInfo?.let {
            handlePaginationInfo(it)
        }
    })

    private fun getCarsByCategory(categoryId: Int) = emit({
        carRepository.getCarsByCategory(
            page.toString(), categoryId.toString(), totalRentalDays.toString()
        )
    }, onComplete = {
        it.pageInfo?.let {
            handlePaginationInfo(it)
        }
    })

    private fun getCarsByStore(storeId: Int) = emit({
        carRepository.getCarsByStore(
            page.toString(), storeId.toString(), totalRentalDays.toString()
        )
    }, onComplete = {
        it.pageInfo?.let {
            handlePaginationInfo(it)
        }
    })

    /**
     * Returns the request's LiveData only; unlike changeCarFavoriteStatus it leaves
     * favouriteCarIds unchanged.
     */
    fun changeFavoriteStatus(carId: Int) = emit({
        userRepository.changeFavorite(ChangeFavoriteStatus(carId))
    })

    /**
     * Keeps the dates in AppHelper and also stores them as calendar dates through
     * sharedPreferenceManagerRepo.
     */
    fun savePickupAndReturnDate(pickupDate: DateTime, returnDate: DateTime) {
        AppHelper.pickupDate = pickupDate
        AppHelper.returnDate = returnDate
        sharedPreferenceManagerRepo.savePickupAndReturnDate(
            pickupDate.toCalendarDate(),
            returnDate.toCalendarDate(),
        )
    }

    /**
     * Records that the car list screen was opened.
     */
    fun openListLog() {
        allLogsServicesRepository.carListScreenOpened()
    }

    /**
     * Records a car tap with its name, daily price, store and list section.
     */
    fun carClickedLog(
        carName: String, pricePerDay: Float, storeName: String, section: String,
    ) {
        allLogsServicesRepository.carClicked(
            carName = carName, pricePerDay = pricePerDay, storeName = storeName, section = section
        )
    }
}
