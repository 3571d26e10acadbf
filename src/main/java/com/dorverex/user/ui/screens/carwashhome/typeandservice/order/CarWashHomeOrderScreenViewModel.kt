/*
 * Runs a car-wash-at-home order screen as a chain of selections: car type, then wash package, then
 * shift, then hour slot. Car types load when the view model is created. Choosing a car type
 * fetches its packages, and choosing a package fetches its shifts. Each step clears every
 * selection below it in one Compose state object, where list indices mark choices and -1 means
 * none. Errors reach the UI through a channel, and the final choice is stored in AppHelper before
 * navigating to the branch list.
 */
package com.dorverex.user.ui.screens.carwashhome.typeandservice.order

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.local.models.WashCarAtHomeSelectedData
import com.dorverex.user.data.models.carwashhome.servicepackage.WashHomeServicePackage
import com.dorverex.user.data.models.carwashhome.shifts.HoursItem
import com.dorverex.user.data.models.carwashhome.shifts.WashHomeShifts
import com.dorverex.user.data.models.carwashhome.shifts.filterToadyShiftFromPastHoursAndCalculateAvgStationsForEachShift
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.CarWashHomeRepository
import com.dorverex.user.ui.screens.base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CarWashHomeOrderScreenViewModel(
    private val carWashHomeRepository: CarWashHomeRepository
) : BaseViewModel() {

    /**
     * Read only when packages arrive, so it must be set before a car type is chosen;
     * handleUpComingIntent sets it first for that reason.
     */
    private var isFromGift = false
    /**
     * Holds a deep-link package id when no car type was given. The next onCarTypeSelected call
     * uses it in place of its own selectedPackageId and then clears it, so it applies once.
     */
    private var autoSelectWashPackageFromDeepLinkId: Int? = null
    /**
     * Read once at construction and reused by both the shifts request and the final station-list
     * step.
     */
    private val defaultAddress = sharedPreferenceManagerRepo.getDefaultUserAddress()
    val currency = country.currency
    /**
     * Replaced as a whole through copy, never changed in place; only this class can assign it.
     */
    var state by mutableStateOf(WashHomeCarActivityState())
        private set

    /**
     * Kept so that choosing another car type cancels the earlier package request, and a late
     * response cannot overwrite the newer car's packages.
     */
    private var packagesJob: Job? = null

    /**
     * Created with default capacity, so send suspends until a collector takes the message, while
     * trySend drops it if nobody is collecting at that moment.
     */
    private val errors = Channel<String>()
    val errorsFlow = errors.receiveAsFlow()

    init {
        // Set before the request starts so the screen shows loading from its first frame.
        state = state.copy(isLoading = true)
        getCarTypes()
    }

    /**
     * An id of -1 means the intent carried none. For example, carTypeId 3 with package 7 selects
     * car 3 and then package 7 once packages load; carTypeId -1 with package 7 only remembers 7
     * for the next car selection.
     */
    fun handleUpComingIntent(
        context: Context,
        carTypeId: Int,
        washServicePackageId: Int,
        isFromGift: Boolean
    ) {
        this.isFromGift = isFromGift

        if (carTypeId != -1) {
            /* if you pass carTypeId -> washServicePackageId will be automatically selected */
            onCarTypeSelected(context, carTypeId, washServicePackageId)

        } else {
            /* set the value here, and it will be selected
            once the car type packages are loaded */
            if (washServicePackageId != -1)
                autoSelectWashPackageFromDeepLinkId = washServicePackageId

        }
    }

    fun onCarTypeSelected(
        context: Context? = null,
        carId: Int,
        selectedPackageId: Int = -1
    ) {

        // Picking the car that is already selected returns early, so its packages and schedule
        // survive.
        val carSelectedIndex = state.carTypes.indexOfFirst { it.id == carId }
        if (carSelectedIndex == state.selectedCarIndex) {
            return
        }

        // Clears packages, shifts and every selected index below the car, because they all belong
        // to the previous car type.
        state = state.copy(
            isLoading = true,
            isWashShiftsLoading = false,
            washPackages = listOf(),
            selectedCarIndex = carSelectedIndex,
            selectedWashPackageServiceIndex = -1,
            scheduleList = listOf(),
            selectedScheduleIndex = -1,
            confirmedScheduleIndex = -1,
            selectedHourItemIndex = -1
        )

        packagesJob?.cancel()
        // The deep-link id wins over selectedPackageId and is cleared right away, so later car
        // changes do not auto-select it again.
        autoSelectWashPackageFromDeepLinkId?.let {
            packagesJob = getServicePackagesByCarTypeId(context, carId, it)
            autoSelectWashPackageFromDeepLinkId = null
            return
        }

        packagesJob = getServicePackagesByCarTypeId(context, carId, selectedPackageId)
    }

    fun onWashServicePackageSelected(context: Context, serviceId: Int) {
        val washPackageServiceIndex = state.washPackages.indexOfFirst { it.id == serviceId }

        // An id missing from the loaded packages, or the package already selected, changes
        // nothing.
        if (washPackageServiceIndex == state.selectedWashPackageServiceIndex ||
            washPackageServiceIndex == -1
        ) {
            return
        }

        // The schedule is cleared before new shifts are requested, so no hour from the previous
        // package can stay selected.
        state = state.copy(
            isWashShiftsLoading = true,
            selectedWashPackageServiceIndex = washPackageServiceIndex,
            scheduleList = listOf(),
            selectedScheduleIndex = -1,
            confirmedScheduleIndex = -1,
            selectedHourItemIndex = -1
        )


        getWashShifts(context)
    }

    fun onWashShiftSelected(shiftItem: WashHomeShifts) {
        // Matched by equality, so a shift that is not in the current list gives -1.
        val shiftIndex = state.scheduleList.indexOf(shiftItem)
        state = state.copy(
            selectedScheduleIndex = shiftIndex
        )
    }

    fun onHourItemSelected(hourItem: HoursItem) {
        /* Make sure that the item is not busy. */
        if (hourItem.state == HoursState.Busy) return

        // Assumes a shift is selected; the hour is looked up in the shift currently shown.
        val selectedHourItemIndex =
            state.scheduleList[state.selectedScheduleIndex].hours.indexOf(hourItem)

        // confirmedScheduleIndex pins the shift the hour belongs to. Browsing another shift later
        // moves only selectedScheduleIndex, and the saved hour still points into the confirmed
        // shift.
        state = state.copy(
            confirmedScheduleIndex = state.selectedScheduleIndex,
            selectedHourItemIndex = selectedHourItemIndex,
        )
    }

    fun onShowStationsBtnClicked(context: Context, extras: Bundle?) {
        // Nothing happens until an hour slot has been chosen.
        if (state.selectedHourItemIndex == -1) return

        defaultAddress?.let {

            // Shared holder from which the next screen reads the whole order; it is written only
            // when a default address exists.
            AppHelper.washCarAtHomeSelectedData = (
                WashCarAtHomeSelectedData(
                    selectedCarType = state.carTypes[state.selectedCarIndex],
                    selectedService = state.washPackages[state.selectedWashPackageServiceIndex],
                    defaultAddress = it,
                    selectedShifts = state.scheduleList[state.confirmedScheduleIndex],
                    selectedTimeSlot = state.scheduleList[state.confirmedScheduleIndex].hours[state.selectedHourItemIndex]
                )
            )

            NavigationRoute.go(
                NavigationRoute.openWashHomeBranchList().apply {
                    // Extras from the caller are passed on to the branch list unchanged.
                    extras?.let { putExtras(it) }
                })

        } ?: run {

            // With no default address the user gets an error instead of navigation.
            errors.trySend(context.getString(R.string.no_addresses))

        }

    }

    ///////////////////////////////////////////////////////////////////////////
    // Helper Functions
    ///////////////////////////////////////////////////////////////////////////

    private fun getCarTypes() = emit { carWashHomeRepository.getCarWashHomeCarTypes() }
        .asFlow()
        .onEach {

            // Loading and Finished are ignored; only Error and Success end the loading state.
            when (it) {
                is Resource.Error -> {
                    errors.send(it.message)

                    state = state.copy(isLoading = false)
                }
                is Resource.Finished,
                is Resource.Loading -> {
                }
                is Resource.Success -> {
                    // checkForUpComingIntent is raised only once car types exist, since
                    // onCarTypeSelected finds the car by id in carTypes.
                    state = state.copy(
                        isLoading = false,
                        checkForUpComingIntent = true,
                        carTypes = it.result
                    )
                }
            }

        }
        .launchIn(viewModelScope)

    private fun getServicePackagesByCarTypeId(
        context: Context? = null,
        carTypeId: Int,
        selectedPackageId: Int = -1
    ) = emit { carWashHomeRepository.getCarWashHomePackagesByType(carTypeId.toString()) }
        .asFlow()
        .onEach {

            when (it) {
                is Resource.Error -> {
                    errors.send(it.message)

                    state = state.copy(isLoading = false)
                }
                is Resource.Finished,
                is Resource.Loading -> {
                }
                is Resource.Success -> {

                    System.out.println("selected package Id " + selectedPackageId)
                    // For gifts, only the cheapest packages are kept, and ties are all kept. For
                    // example, prices 10, 10 and 15 keep both packages at 10. An empty result
                    // is kept as it is.
                    val washPackages: List<WashHomeServicePackage> = if (isFromGift && it.result.isNotEmpty()) {
                        val minPrice = it.result.minOf { pkg -> pkg.initPrice }
                        it.result.filter { pkg -> pkg.initPrice <= minPrice }
                    } else
                        it.result

                    state = state.copy(
                        isLoading = false,
                        washPackages = washPackages
                    )

                    // Auto-selection needs a context; when the caller passed none, the requested
                    // package id is dropped.
                    if (selectedPackageId != -1) {
                        context?.let {
                            onWashServicePackageSelected(it, selectedPackageId)
                        }
                    }

                }
            }
        }
        .launchIn(viewModelScope)


    private fun getWashShifts(context: Context) = emit {

        // These indices are read when the request runs, from the package and car selected at that
        // time.
        val serviceId =
            state.washPackages[state.selectedWashPackageServiceIndex].id.toString()
        val carId =
            state.carTypes[state.selectedCarIndex].id.toString()
        val addressId =
            defaultAddress?.id.toString()

        carWashHomeRepository.getCarWashHomeShifts(
            serviceId,
            carId,
            addressId
        )
    }
        .asFlow()
        .onEach {

            when (it) {
                is Resource.Error -> {
                    errors.send(it.message)

                    state = state.copy(isLoading = false)
                }
                is Resource.Finished,
                is Resource.Loading -> {
                }
                is Resource.Success -> {

                    // Called for its effect on the shift list before the list is stored; its
                    // return value is not used.
                    it.result.filterToadyShiftFromPastHoursAndCalculateAvgStationsForEachShift(
                        context,
                        country
                    )

                    state = state.copy(
                        isLoading = false,
                        scheduleList = it.result
                    )

                    // Runs after scheduleList is set, because the selection is looked up in that
                    // list.
                    setTheFirstAppropriateSchedule()
                }
            }


        }
        .launchIn(viewModelScope)

    private fun setTheFirstAppropriateSchedule() {
        if (state.scheduleList.isEmpty()) return
        // Prefers the first shift whose avgStations is above zero. For example, with averages 0, 2
        // and 5 the second shift is chosen; with all zero the first one is.
        val firstAvailableShift = state.scheduleList.find { it.avgStations > 0 }
        onWashShiftSelected(firstAvailableShift ?: state.scheduleList.first())
    }


}
