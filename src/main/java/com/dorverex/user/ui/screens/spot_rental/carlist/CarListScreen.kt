/*
 * Forwards the car list state and every callback into CarListContent inside a PullToRefreshBox,
 * with no logic or state of its own. Two loading flags arrive: isRefreshing drives the pull
 * indicator here, while isLoading is passed down under the name isRefreshing. Every sheet and the
 * car-not-found dialog is shown by a boolean the caller owns, so each dismiss, confirm and submit
 * callback is where the caller has to change those flags and the dates, or the sheet stays on
 * screen.
 */
package com.dorverex.user.ui.screens.spot_rental.carlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dorverex.user.data.models.car.Car
import com.dorverex.user.data.models.filters.FilterAppliedData
import org.joda.time.DateTime

/**
 * The car list tab: pull to refresh around CarListContent. The shimmer shows while a load from the
 * first page is running (isLoading); pickupDate, returnDate and totalRentalDays are the values
 * edited in the sheets.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CarListScreen(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    rentalInfoSummary: String,
    onRentalInfoSummaryClicked: () -> Unit,
    filterScreenIntent: () -> Unit,
    favouriteCarIds: List<Int>,
    cars: List<Car>,
    onCarFavoriteClicked: (Car) -> Unit,
    onCarClicked: (Car) -> Unit,
    currency: String,
    endOfListReached: () -> Unit,
    showRentalInfoSheet: Boolean,
    showPickupDateSheet: Boolean,
    showReturnDateSheet: Boolean,
    showRentalDaysSheet: Boolean,
    pickupDate: DateTime,
    returnDate: DateTime,
    totalRentalDays: Int,
    pickupDays: List<DateTime>,
    onSubmitRentalInfoClicked: () -> Unit,
    onNextMonthClicked: () -> Unit,
    onPrevMonthClicked: () -> Unit,
    onDismissRentInfoSheet: () -> Unit,
    onDismissPickupDateSheet: () -> Unit,
    onDismissReturnDateSheet: () -> Unit,
    onPickupDateClicked: () -> Unit,
    onSelectReturnDateClicked: () -> Unit,
    onRentalDaysClicked: () -> Unit,
    onPickupDateConfirmed: (DateTime) -> Unit,
    onReturnDateConfirmed: (DateTime) -> Unit,
    onDismissRentalDaysSheet: () -> Unit,
    onSubmitRentalDaysClicked: () -> Unit,
    isErrorOnRentalDayTextField: Boolean,
    errorMessageOnRentalDayTextField: String,
    txtOnRentalDaysTextField: String,
    onByDaysTextFieldValueChanged: (String) -> Unit,
    rentalDays: List<Int>,
    selectedRentalDayIndex: Int,
    onSelectedRentalDay: (Int) -> Unit,
    availableMonths: List<String>,
    availableDaysOfCurrentMonth: List<DateTime>,
    selectedRentalMonthIndex: Int,
    filterData: FilterAppliedData,
    showCarNotFoundDialog: Boolean,
    onDismissedCarNotFoundDialog: () -> Unit,
) {
    // The caller's modifier sizes and colours the box. Material3's box shows its indicator for as
    // long as isRefreshing is true and calls onRefresh when a pull is released past its threshold,
    // so the caller must set isRefreshing back to false once its reload ends, or the indicator
    // stays.
    PullToRefreshBox(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White),
        isRefreshing = isRefreshing,
        onRefresh = onRefresh
    ) {
        // Gets a plain Modifier, since the box already fills the screen. Many names change on the
        // way: pickupDate becomes pickupDateInSheet, onPickupDateConfirmed becomes
        // onPickInDateSelected, txtOnRentalDaysTextField becomes totalRentalDaysText,
        // onByDaysTextFieldValueChanged becomes onRentalDaysTextChanged, availableMonths becomes
        // rentalMonths and availableDaysOfCurrentMonth becomes daysOfSelectedMonth. Adding a
        // parameter means naming it in both signatures and here; pickupDays is a separate list
        // from the month days.
        CarListContent(
            modifier = Modifier,
            cars = cars,
            currency = currency,
            favouriteCarsIds = favouriteCarIds,
            infoSummary = rentalInfoSummary,
            isRefreshing = isLoading,
            onEndOfCarListReached = endOfListReached,
            onCarFavoriteClicked = onCarFavoriteClicked,
            onCarClicked = onCarClicked,
            onRentInfoClicked = onRentalInfoSummaryClicked,
            onFilterClicked = filterScreenIntent,
            filterAppliedData = filterData,
            showRentInfoSheet = showRentalInfoSheet,
            onExitClickedOnRentInfoSheet = onDismissRentInfoSheet,
            onSubmitBtnClickedOnRentInfoSheet = onSubmitRentalInfoClicked,
            pickupDateInSheet = pickupDate,
            returnDateInSheet = returnDate,
            totalRentalDaysInSheet = totalRentalDays,
            onPickupDateSheetClicked = onPickupDateClicked,
            onReturnDateClicked = onSelectReturnDateClicked,
            onTotalRentalDaysClicked = onRentalDaysClicked,
            showPickupSheet = showPickupDateSheet,
            onExitClickedOnPickupSheet = onDismissPickupDateSheet,
            pickupDays = pickupDays,
            onPickInDateSelected = onPickupDateConfirmed,
            showTotalDaysSheet = showRentalDaysSheet,
            onExitClickedOnSelectDaysSheet = onDismissRentalDaysSheet,
            onSubmitBtnClickedOnSelectDaysSheet = onSubmitRentalDaysClicked,
            isErrorOnRentalDayTextField = isErrorOnRentalDayTextField,
            errorMessageOnRentalDayTextField = errorMessageOnRentalDayTextField,
            totalRentalDaysText = txtOnRentalDaysTextField,
            onRentalDaysTextChanged = onByDaysTextFieldValueChanged,
            rentalDays = rentalDays,
            selectedRentalDayIndex = selectedRentalDayIndex,
            onRentalDaySelected = onSelectedRentalDay,
            showReturnSheet = showReturnDateSheet,
            onExitClickedOnReturnSheet = onDismissReturnDateSheet,
            daysOfSelectedMonth = availableDaysOfCurrentMonth,
            rentalMonths = availableMonths,
            selectedRentalMonthIndex = selectedRentalMonthIndex,
            onReturnDateSelected = onReturnDateConfirmed,
            onNextMonthClicked = onNextMonthClicked,
            onPreviousMonthClicked = onPrevMonthClicked,
            showCarNotFoundDialog = showCarNotFoundDialog,
            onCarNotFoundDialogDismissed = onDismissedCarNotFoundDialog,
        )
    }
}
