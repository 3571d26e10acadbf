/*
 * Loads three branch lists (sponsored, available and unavailable) for the wash selection held in
 * AppHelper.washCarAtHomeSelectedData, and tracks one selected branch across them with indices
 * that exclude each other. Every change replaces an immutable state object held in Compose state,
 * so each step reads the result of the step before it. Picking an available branch sets its base
 * price and add-on items, and item quantity changes recompute the total. Clicking an unavailable
 * branch loads its shifts and hours for a time sheet. Confirming a slot writes it back into the
 * shared selection, reloads all lists and reselects that branch by id. Checkout stores the chosen
 * branch and items in the shared selection before navigating, and errors are sent through a
 * channel exposed as a flow.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.getReadableDate
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.ktx.getDate2
import com.dorverex.user.app.helper.ktx.isToday
import com.dorverex.user.app.helper.ktx.toDateTimeFromString
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.local.models.WashCarAtHomeSelectedData
import com.dorverex.user.data.models.carwashhome.branchdetails.items.Items
import com.dorverex.user.data.models.carwashhome.branches.WashHomeBranches
import com.dorverex.user.data.models.carwashhome.shifts.HoursItem
import com.dorverex.user.data.models.carwashhome.shifts.WashHomeShifts
import com.dorverex.user.data.models.user.UserAddress
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.CarWashHomeRepository
import com.dorverex.user.ui.screens.base.BaseViewModel
import com.dorverex.user.ui.screens.carwashhome.typeandservice.order.HoursState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalTime
import kotlin.math.roundToInt

class CarWashHomeBranchListViewModel(private val washHomeRepository: CarWashHomeRepository) :
    BaseViewModel() {

    /**
     * Read once at construction; getBranches, getSponsoredBranches and getWashShifts dereference
     * it with !!, so a null default address throws as soon as a request is built.
     */
    private val defaultAddress: UserAddress? =
        sharedPreferenceManagerRepo.getDefaultUserAddress()
    /**
     * Backed by mutableStateOf, so each replacement notifies Compose; all writes go through
     * setState with a copy of the current state, so fields set earlier in the same method are
     * kept.
     */
    private var stateHolder by mutableStateOf(CarWashHomeBranchListState())
    /**
     * Created with the default rendezvous capacity, so send suspends until a collector receives;
     * receiveAsFlow hands each message to one collector only.
     */
    private val errors = Channel<String>()
    private val errorsFlow = errors.receiveAsFlow()

    private fun setState(state: CarWashHomeBranchListState) {
        this.stateHolder = state
    }

    val state: CarWashHomeBranchListState
        get() = stateHolder

    fun getErrorsFlow(): Flow<String> = errorsFlow

    /**
     * Requests the branches for the selected service, car type, default address, time slot and
     * day, where isAvailableBranches picks the available or unavailable set; it turns the LiveData
     * from emit into a flow, ignores Loading and Finished, and returns the Job from launchIn.
     */
    private fun getBranches(
        selectedData: WashCarAtHomeSelectedData,
        isAvailableBranches: Boolean,
        onSuccess: (List<WashHomeBranches>) -> Unit
    ) = emit {
        washHomeRepository.getCarWashHomeBranches(
            selectedData.selectedService.id,
            selectedData.selectedCarType.id,
            defaultAddress!!.id,
            selectedData.selectedTimeSlot.slotId,
            day = selectedData.selectedShifts.day.toString(),
            currentLat = defaultAddress.latitude,
            currentLong = defaultAddress.longitude,
            isAvailable = isAvailableBranches
        )
    }.asFlow().onEach {
        when (it) {
            is Resource.Finished -> Unit
            is Resource.Error -> {
                setState(state.copy(isLoading = false))
                errors.send(it.message)
            }
            is Resource.Loading -> Unit
            is Resource.Success -> onSuccess(it.result)
        }
    }.launchIn(viewModelScope)

    /**
     * Same request as getBranches, but fixed to available and promoted branches; it reports Error
     * the same way and passes Success results to onSuccess.
     */
    private fun getSponsoredBranches(
        selectedData: WashCarAtHomeSelectedData,
        onSuccess: (List<WashHomeBranches>) -> Unit
    ) = emit {
        washHomeRepository.getCarWashHomeBranches(
            selectedData.selectedService.id,
            selectedData.selectedCarType.id,
            defaultAddress!!.id,
            selectedData.selectedTimeSlot.slotId,
            day = selectedData.selectedShifts.day.toString(),
            currentLat = defaultAddress.latitude,
            currentLong = defaultAddress.longitude,
            isAvailable = true,
            isPromoted = true
        )
    }.asFlow().onEach {
        when (it) {
            is Resource.Finished -> Unit
            is Resource.Error -> {
                setState(state.copy(isLoading = false))
                errors.send(it.message)
            }
            is Resource.Loading -> Unit
            is Resource.Success -> onSuccess(it.result)
        }
    }.launchIn(viewModelScope)

    /**
     * Gives "CarTypeName. ServiceName" for the current selection, or an empty string when nothing
     * is selected.
     */
    private fun getHeaderSummaryTitle(context: Context): String {
        val selectedData = AppHelper.washCarAtHomeSelectedData
        return if (selectedData != null) {
            "${selectedData.selectedCarType.name.getTextSafety(context)}. ${
                selectedData.selectedService.name.getTextSafety(context)
            }"
        } else {
            ""
        }
    }

    /**
     * Joins the selected shift's readable day name and the slot's from/to range, which
     * AppHelper.convertTimeRange formats.
     */
    private fun getHeaderDateTitle(context: Context): String {
        val selectedData = AppHelper.washCarAtHomeSelectedData
        return if (selectedData != null) {
            "${
                selectedData.selectedShifts.getReadableDayName(context)
            } ${
                AppHelper.convertTimeRange(
                    selectedData.selectedTimeSlot.from,
                    selectedData.selectedTimeSlot.to
                )
            }"
        } else {
            ""
        }
    }

    /**
     * Expects the branch to be an element of availableBranches and uses its position, found by
     * equality, as the index. The total resets to the bare branch price, and branchItems is
     * replaced by that branch's items, so earlier item quantities are discarded. The sponsored and
     * unavailable indices are cleared so that only one list shows a selection.
     */
    fun onSelectedAvailableBranch(washHomeBranches: WashHomeBranches) {
        val index = state.availableBranches.indexOf(washHomeBranches)
        setState(
            state.copy(
                selectedAvailableBranchIndex = index,
                selectedSponsoredBranchIndex = -1,
                selectedBranchPrice = state.availableBranches[index].price,
                totalPriceWithItems = state.availableBranches[index].price,
                currentSelectedBranch = washHomeBranches,
                showSubmitButton = true,
                branchItems = state.availableBranches[index].items,
                selectedUnAvailableBranchIndex = -1
            )
        )
    }

    /**
     * Clears every selection and all schedule state first, so the time sheet never shows shifts
     * from a previously clicked branch. getWashShifts then opens it once the shifts arrive; this
     * needs a non-null shared selection.
     */
    fun onUnAvailableBranchClicked(context: Context, washHomeBranches: WashHomeBranches) {
        //Clear Selected Branches
        setState(
            state.copy(
                selectedAvailableBranchIndex = -1,
                selectedSponsoredBranchIndex = -1,
                selectedUnAvailableBranchIndex = -1,
                currentClickedUnAvailableBranch = null,
                scheduleList = emptyList(),
                selectedWashShiftIndex = -1,
                selectedHourIndex = -1,
                confirmedScheduleIndex = -1
            )
        )
        getWashShifts(context, AppHelper.washCarAtHomeSelectedData!!, washHomeBranches)
    }

    private fun onSelectedAvailableSponsoredBranch(washHomeBranches: WashHomeBranches) {
        val index = state.sponsoredBranches.indexOf(washHomeBranches)
        setState(
            state.copy(
                selectedSponsoredBranchIndex = index,
                selectedAvailableBranchIndex = -1,
                selectedBranchPrice = state.sponsoredBranches[index].price,
                totalPriceWithItems = state.sponsoredBranches[index].price,
                currentSelectedBranch = washHomeBranches,
                showSubmitButton = true,
                branchItems = state.sponsoredBranches[index].items,
                selectedUnAvailableBranchIndex = -1
            )
        )
    }

    /**
     * The sponsored list can hold unavailable branches: isAvailable true selects the branch, while
     * false or null starts the time-picking flow.
     */
    fun onSponsoredBranchClicked(context: Context, washHomeBranches: WashHomeBranches) {
        if (washHomeBranches.isAvailable == true) {
            onSelectedAvailableSponsoredBranch(washHomeBranches)
        } else {
            onUnAvailableBranchClicked(context, washHomeBranches)
        }
    }

    /**
     * Rows are matched by id and the whole row is replaced by a copy of the passed item with
     * quantity 1, so its other fields come from the passed instance.
     */
    fun onAddToCartItemClicked(selectedItem: Items) {
        val updatedItem = selectedItem.copy(quantity = 1)
        val updatedItems = state.branchItems.map {
            if (it.id == selectedItem.id) updatedItem else it
        }
        setState(state.copy(branchItems = updatedItems))
        reCalculateTotalPrice()
    }

    fun onPlusClicked(selectedItem: Items) {
        val updatedItem = selectedItem.copy(quantity = selectedItem.quantity + 1)
        val updatedItems = state.branchItems.map {
            if (it.id == selectedItem.id) updatedItem else it
        }
        setState(state.copy(branchItems = updatedItems))
        reCalculateTotalPrice()
    }

    /**
     * No lower bound is applied here, so the caller decides whether quantity may go below zero.
     */
    fun onMinusClicked(selectedItem: Items) {
        val updatedItem = selectedItem.copy(quantity = selectedItem.quantity - 1)
        val updatedItems = state.branchItems.map {
            if (it.id == selectedItem.id) updatedItem else it
        }
        setState(state.copy(branchItems = updatedItems))
        reCalculateTotalPrice()
    }

    /**
     * Total is the base branch price plus the sum of price times quantity; for example a base of
     * 50 with items 10×2 and 5×0 gives 50 + 20 + 0 = 70.
     */
    private fun reCalculateTotalPrice() {
        var itemsTotal = 0F
        for (item in state.branchItems) {
            itemsTotal += item.price * item.quantity
        }
        val branchTotal = state.selectedBranchPrice
        val totalPrice = itemsTotal + branchTotal
        setState(state.copy(totalPriceWithItems = totalPrice))
    }

    fun onShowAllClicked() {
        setState(state.copy(showBranchItemsSheet = true))
    }

    fun onBranchItemsBottomSheetDismiss() {
        setState(state.copy(showBranchItemsSheet = false))
    }

    /**
     * indexOf uses equality against the current scheduleList, so a shift not in the list yields
     * -1.
     */
    fun onWashShiftSelected(shiftItem: WashHomeShifts) {
        setState(state.copy(selectedWashShiftIndex = state.scheduleList.indexOf(shiftItem)))
    }

    fun onHourItemSelected(hourItem: HoursItem) {
        // Busy hours cannot be picked. Otherwise selectedWashShiftIndex must point at a valid
        // shift, because the hour is looked up inside that shift.
        if (hourItem.state == HoursState.Busy) return

        val hourIndex = state.scheduleList[state.selectedWashShiftIndex].hours.indexOf(hourItem)
        // confirmedScheduleIndex records which shift the chosen hour belongs to, and
        // selectedHourIndex is read against that shift when the slot is written back.
        setState(
            state.copy(
                isActionButtonOnSelectTimeSheetEnabled = true,
                selectedHourIndex = hourIndex,
                confirmedScheduleIndex = state.selectedWashShiftIndex
            )
        )
    }

    /**
     * Resets all selection, pricing, items and schedule state and sets isLoading, then starts
     * three requests that run at the same time. Each success sets isLoading to false, so the
     * indicator clears when the first one finishes. With no shared selection, only the reset
     * happens and isLoading stays true.
     */
    fun refreshBranches(
        context: Context,
        onAvailableBranchesRetrieved: () -> Unit = {},
        onSponsoredBranchesRetrieved: () -> Unit = {}
    ) {
        setState(
            state.copy(
                isLoading = true,
                selectedAvailableBranchIndex = -1,
                selectedSponsoredBranchIndex = -1,
                selectedUnAvailableBranchIndex = -1,
                currentSelectedBranch = null,
                currentClickedUnAvailableBranch = null,
                selectedBranchPrice = 0F,
                totalPriceWithItems = 0F,
                showSubmitButton = false,
                branchItems = emptyList(),
                scheduleList = emptyList(),
                selectedWashShiftIndex = -1,
                confirmedScheduleIndex = -1,
                selectedHourIndex = -1
            )
        )
        AppHelper.washCarAtHomeSelectedData?.let { selectedData ->
            updateTitleHeader(context)
            updateDateHeader(context)
            // Each callback runs only after its own list has been stored, so the callers'
            // reselection logic can search the fresh list.
            getSponsoredBranches(selectedData) {
                setState(state.copy(isLoading = false, sponsoredBranches = it))
                onSponsoredBranchesRetrieved()
            }
            getBranches(selectedData, true) {
                // Availability is forced from which request returned the list, overriding whatever
                // the server sent in isAvailable.
                setState(state.copy(isLoading = false, availableBranches = it.map { item ->
                    item.copy(isAvailable = true)
                }))
                onAvailableBranchesRetrieved()
            }
            getBranches(selectedData, false) {
                setState(state.copy(isLoading = false, unAvailableBranches = it.map { item ->
                    item.copy(isAvailable = false)
                }))
            }
        }
    }

    private fun updateDateHeader(context: Context) {
        setState(state.copy(dateHeader = getHeaderDateTitle(context)))
    }

    private fun updateTitleHeader(context: Context) {
        setState(state.copy(summaryHeader = getHeaderSummaryTitle(context)))
    }

    /**
     * Writes the confirmed shift and hour into the shared selection so that the reload queries the
     * new slot. After the reload it reselects the clicked branch by id, in the available list when
     * isPromoted is false or the sponsored list when it is true. If the branch is not found there,
     * or isPromoted is null, nothing is selected.
     */
    private fun refreshBranches(context: Context, currentSelectedBranch: WashHomeBranches) {
        AppHelper.washCarAtHomeSelectedData = AppHelper.washCarAtHomeSelectedData?.copy(
            selectedShifts = state.scheduleList[state.confirmedScheduleIndex],
            selectedTimeSlot = state.scheduleList[(state.confirmedScheduleIndex)].hours[state.selectedHourIndex]
        )
        refreshBranches(context, {
            if (currentSelectedBranch.isPromoted == false) {
                val currentSelectedAvailableBranch =
                    state.availableBranches.firstOrNull { it.id == currentSelectedBranch.id }
                if (currentSelectedAvailableBranch != null) {
                    onSelectedAvailableBranch(currentSelectedAvailableBranch)
                }
            }
        }, {
            if (currentSelectedBranch.isPromoted == true) {
                val currentSelectedAvailableSponsoredBranch =
                    state.sponsoredBranches.firstOrNull { it.id == currentSelectedBranch.id }
                if (currentSelectedAvailableSponsoredBranch != null) {
                    onSelectedAvailableSponsoredBranch(currentSelectedAvailableSponsoredBranch)
                }
            }
        })
    }

    private fun getWashShifts(
        context: Context,
        selectedData: WashCarAtHomeSelectedData,
        branch: WashHomeBranches
    ): Job {
        // Unlike the branch requests, Loading here sets isLoading itself, because this call is
        // started from a branch click rather than from refreshBranches.
        return emit {
            washHomeRepository.getCarWashHomeShifts(
                selectedData.selectedService.id.toString(),
                selectedData.selectedCarType.id.toString(),
                defaultAddress!!.id.toString(),
                branch.id.toString()
            )
        }.asFlow().onEach {
            when (it) {
                is Resource.Finished -> Unit
                is Resource.Error -> {
                    setState(state.copy(isLoading = false))
                    errors.send(it.message)
                }
                is Resource.Loading -> {
                    setState(state.copy(isLoading = true))
                }
                is Resource.Success -> {
                    // The result is filtered and its average stations are set before it is stored,
                    // so the sheet never shows past hours for today.
                    val scheduleList = filterToadyShiftFromPastHoursAndUpdateShiftState(
                        it.result,
                        context
                    )
                    // Preselect the shift matching the branch's first available date
                    val availableShift = scheduleList.firstOrNull { shift ->
                        shift.dayDate.getReadableDate(context) == branch.firstAvailableDate?.getReadableDate(
                            context
                        )
                    }
                    // A value of -1 means no shift shares a readable date with the branch's first
                    // available date, and then no shift is preselected.
                    val currentSelectedBranchIndex =
                        if (availableShift == null) -1 else scheduleList.indexOf(availableShift)
                    setState(
                        state.copy(
                            isLoading = false,
                            showTimeSheet = true,
                            currentClickedUnAvailableBranch = branch,
                            scheduleList = scheduleList
                        )
                    )
                    // This runs after setState so that scheduleList already holds the shift and
                    // onWashShiftSelected can find its index.
                    if (currentSelectedBranchIndex >= 0) {
                        onWashShiftSelected(scheduleList[currentSelectedBranchIndex])
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    fun onSelectTimeBottomSheetDismiss() {
        setState(state.copy(showTimeSheet = false))
    }

    /**
     * Only the first shift is checked for being today, by parsing its dayDate with the given
     * pattern. Its hours list is then trimmed in place. Every shift in the list gets its
     * avgStations set, and the same list object is returned.
     */
    private fun filterToadyShiftFromPastHoursAndUpdateShiftState(
        result: List<WashHomeShifts>,
        context: Context
    ): List<WashHomeShifts> {
        if (result.isNotEmpty()) {
            val firstShiftDate = result.first().dayDate
                .toDateTimeFromString("yyyy-M-d'T'H:mm:ss.SSS'Z'").toDate()
            val isTodayDate = firstShiftDate.isToday

            if (isTodayDate) {
                // The cut-off is UTC time plus country.offsetHours plus one hour, truncated to the
                // hour, and formatted as H:mm. For example, with an offset of 3 at 10:20 UTC it
                // gives 14:00, so an hour starting at 13:00 is removed.
                val now = DateTime.now()
                    .withZone(DateTimeZone.UTC)
                    .plusHours(country.offsetHours + 1)
                    .withMinuteOfHour(0)
                    .withSecondOfMinute(0)
                    .toString()
                    .getDate2("H:mm", context)
                val shiftHoursFrom = result.first().hours.map {
                    LocalTime(it.from)
                }
                // The pivot is the first hour whose start is not earlier than the cut-off.
                // Everything from the pivot onward is kept, which assumes the hours are in
                // ascending order. With no such hour, today's list becomes empty.
                val pivotIndex = shiftHoursFrom.indexOf(
                    shiftHoursFrom.firstOrNull {
                        LocalTime(now) <= it
                    }
                )

                result.first().hours = if (pivotIndex >= 0) {
                    result.first().hours.subList(pivotIndex, result.first().hours.size)
                } else {
                    listOf()
                }
            }

            // The average is the rounded mean of count over a shift's hours, and an empty shift
            // gets 0, which avoids dividing by zero; for example counts of 3, 4 and 4 give 11 / 3
            // ≈ 3.67, which rounds to 4.
            val avgStationsPerShift = result.map { shifts ->
                shifts.hours.sumOf { it.count }
            }
            result.forEachIndexed { index, shifts ->
                if (result[index].hours.isEmpty()) {
                    shifts.avgStations = 0
                } else {
                    shifts.avgStations =
                        (avgStationsPerShift[index] / result[index].hours.size.toFloat()).roundToInt()
                }
            }
        }
        return result
    }

    /**
     * A promoted branch that has items opens the item sheet instead of going to checkout, and the
     * sheet's action button later continues to goToCheckout.
     */
    fun onCheckoutBtnClicked(extras: Bundle?) {
        val requiredItem = state.currentSelectedBranch?.isPromoted == true &&
                !state.currentSelectedBranch?.items.isNullOrEmpty()
        if (requiredItem) {
            setState(state.copy(showBranchItemsSheet = true))
        } else {
            goToCheckout(extras)
        }
    }

    /**
     * The flag is set before navigating and cleared later, which lets the screen show that
     * checkout is under way.
     */
    private fun goToCheckout(extras: Bundle?) {
        setState(state.copy(isMovingToCheckout = true))
        // Only items with a quantity above zero are stored. Ids and names are taken through
        // mapNotNull, which drops null values, while quantities are taken as they are.
        AppHelper.washCarAtHomeSelectedData =
            AppHelper.washCarAtHomeSelectedData?.copy(
                selectedBranch = state.currentSelectedBranch,
                selectedItemsIds = state.branchItems.filter {
                    it.quantity > 0
                }.mapNotNull { it.id },
                selectedItemsNames = state.branchItems.filter {
                    it.quantity > 0
                }.mapNotNull { it.itemName },
                quantities = state.branchItems.filter {
                    it.quantity > 0
                }.map { it.quantity }
            )
        // The caller's extras, when present, are copied onto the checkout route before navigation.
        NavigationRoute.go(NavigationRoute.openWashHomeCheckout().apply {
            extras?.let {
                this.putExtras(it)
            }
        })

        // The flag is cleared after one second in viewModelScope, so the reset is skipped if the
        // ViewModel is cleared first.
        viewModelScope.launch {
            delay(1000)
            setState(state.copy(isMovingToCheckout = false))
        }
    }

    /**
     * Only a promoted selected branch continues to checkout from the item sheet, and any other
     * selection leaves the sheet as it is.
     */
    fun onActionButtonClickedOnBranchItemsBottomSheet(extras: Bundle?) {
        if (state.currentSelectedBranch?.isPromoted == true) {
            goToCheckout(extras)
        }
    }

    /**
     * The sheet is closed and its button disabled first. The reload then runs for the branch whose
     * shifts were shown, and nothing reloads if that branch was cleared.
     */
    fun onActionButtonClickedOnSelectTimeSheet(context: Context) {
        setState(
            state.copy(
                showTimeSheet = false,
                isActionButtonOnSelectTimeSheetEnabled = false
            )
        )
        state.currentClickedUnAvailableBranch?.let { currentSelectedBranch ->
            refreshBranches(context, currentSelectedBranch)
        }
    }
}
