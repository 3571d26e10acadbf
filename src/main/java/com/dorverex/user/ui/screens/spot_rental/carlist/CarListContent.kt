/*
 * Renders the car list screen of the spot rental flow: a header with the rental summary and a
 * filter icon, a paged list of cars, up to four modal bottom sheets for choosing pickup date,
 * return date and rental length, and a "no cars found" dialog. The function keeps no business
 * state of its own; every value arrives as a parameter and every user action leaves through a
 * callback, so the caller decides which sheet or dialog is visible and what it contains. Paging
 * works by watching the list's layout and calling onEndOfCarListReached whenever the last item
 * becomes visible. Each sheet creates its own SheetState and coroutine scope only while its show
 * flag is true, and hands both to its content.
 */
package com.dorverex.user.ui.screens.spot_rental.carlist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.data.models.car.Car
import com.dorverex.user.data.models.filters.FilterAppliedData
import com.dorverex.user.ui.getAppFontFamily
import com.dorverex.user.ui.screens.compose_components.car_list.CarRentItem
import com.dorverex.user.ui.screens.compose_components.car_list.CarListShimmerLayout
import com.dorverex.user.ui.screens.compose_components.car_list.RentalDateInfo

import kotlinx.coroutines.launch

import org.joda.time.DateTime

/**
 * Each show flag is checked on its own, so if the caller sets more than one of showRentInfoSheet,
 * showPickupSheet, showTotalDaysSheet and showReturnSheet to true, several sheets are composed at
 * the same time. Closing a sheet only works by the caller clearing its flag in response to the
 * exit callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CarListContent(
    modifier: Modifier,
    cars: List<Car>,
    currency: String,
    favouriteCarsIds: List<Int>,
    infoSummary: String,
    isRefreshing: Boolean,
    onEndOfCarListReached: () -> Unit,
    onCarFavoriteClicked: (Car) -> Unit,
    onCarClicked: (Car) -> Unit,
    onRentInfoClicked: () -> Unit,
    onFilterClicked: () -> Unit,
    filterAppliedData: FilterAppliedData,
    showRentInfoSheet: Boolean,
    onExitClickedOnRentInfoSheet: () -> Unit,
    onSubmitBtnClickedOnRentInfoSheet: () -> Unit,
    pickupDateInSheet: DateTime,
    returnDateInSheet: DateTime,
    totalRentalDaysInSheet: Int,
    onPickupDateSheetClicked: () -> Unit,
    onReturnDateClicked: () -> Unit,
    onTotalRentalDaysClicked: () -> Unit,
    showPickupSheet: Boolean,
    onExitClickedOnPickupSheet: () -> Unit,
    pickupDays: List<DateTime>,
    onPickInDateSelected: (DateTime) -> Unit,
    showTotalDaysSheet: Boolean,
    onExitClickedOnSelectDaysSheet: () -> Unit,
    onSubmitBtnClickedOnSelectDaysSheet: () -> Unit,
    isErrorOnRentalDayTextField: Boolean,
    errorMessageOnRentalDayTextField: String,
    totalRentalDaysText: String,
    onRentalDaysTextChanged: (String) -> Unit,
    rentalDays: List<Int>,
    selectedRentalDayIndex: Int,
    onRentalDaySelected: (Int) -> Unit,
    showReturnSheet: Boolean,
    onExitClickedOnReturnSheet: () -> Unit,
    daysOfSelectedMonth: List<DateTime>,
    rentalMonths: List<String>,
    selectedRentalMonthIndex: Int,
    onReturnDateSelected: (DateTime) -> Unit,
    onNextMonthClicked: () -> Unit,
    onPreviousMonthClicked: () -> Unit,
    showCarNotFoundDialog: Boolean,
    onCarNotFoundDialogDismissed: () -> Unit,
) {
    // The 24dp horizontal and 16dp vertical padding apply only to the header and list. The sheets
    // and dialog below are composed after this Column, not inside it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp, vertical = 16.dp)
    ) {
        // The label uses the app font family with a fixed dark text colour rather than a theme
        // colour.
        Text(
            text = stringResource(id = R.string.select_dates),
            style = TextStyle(
                fontSize = 14.sp,
                fontFamily = getAppFontFamily(),
                fontWeight = FontWeight.Normal,
                color = Color(color = 0xff222222),
                lineHeight = 20.sp
            )
        )
        Spacer(modifier = Modifier.height(16.dp))

        // Row layout: the rental summary takes all the width left over after the filter icon and
        // its 16dp gap.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        )
        {
            // weight(1f) lets the summary absorb the remaining width, so a long infoSummary
            // squeezes only itself and the filter icon stays pinned at the end.
            RentalDateInfo(
                modifier = Modifier
                    .weight(1f),
                infoSummary = infoSummary,
                onRentInfoClicked = onRentInfoClicked
            )
            Spacer(modifier = Modifier.width(16.dp))
            // The Box is sized by the 20dp icon, so the optional dot below is drawn over the
            // icon's top-right corner instead of taking extra space.
            Box(
                contentAlignment = Alignment.TopStart
            ) {

                // Only the icon is clickable. Tapping it calls onFilterClicked, and the caller
                // decides what to open.
                Image(
                    modifier = Modifier
                        .size(20.dp)
                        .clickable { onFilterClicked() },
                    painter = painterResource(id = R.drawable.ic_filter),
                    contentDescription = null
                )
                // An 8dp primary-coloured dot marks that a filter is active. It appears only when
                // isFilterApplied() returns true, so clearing filters makes it disappear on the
                // next recomposition.
                if (filterAppliedData.isFilterApplied()) {
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .align(Alignment.TopEnd)
                            .background(
                                color = colorResource(id = R.color.primaryColor)
                            ),
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The state is remembered outside the isRefreshing branch. It therefore stays in the
        // composition while the shimmer replaces the list.
        val lazyListState: LazyListState = rememberLazyListState()
        // The key is the remembered state object, which does not change, so this effect starts
        // once and keeps collecting for as long as the composable stays in the composition.
        LaunchedEffect(lazyListState) {
            // Requests more cars once the last item becomes visible
            snapshotFlow {
                // Reading layoutInfo inside snapshotFlow makes the flow re-evaluate whenever
                // scrolling or a data change alters the visible items.
                val layoutInfo = lazyListState.layoutInfo
                val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index
                // Example: with 10 items totalItemsCount is 10, and once index 9 is visible, 9 >=
                // 9 gives true. An empty list has no visible items, so lastOrNull() is null, the
                // value is false and an empty list never asks for more. Because snapshotFlow emits
                // only when the value changes, the callback fires once per false-to-true change,
                // not on every scroll frame. After more cars are appended, the value drops back to
                // false and can fire again.
                lastVisibleIndex != null && lastVisibleIndex >= layoutInfo.totalItemsCount - 1
            }.collect { isEndReached ->
                if (isEndReached) onEndOfCarListReached()
            }
        }
        // During a refresh the shimmer placeholder replaces the whole list, so no car items or
        // paging checks come from the list until isRefreshing is false.
        if (isRefreshing.not())
            LazyColumn(
                state = lazyListState,
                contentPadding = PaddingValues(
                    top = 8.dp,
                    bottom = 16.dp
                ),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                // Keying by car id keeps each item's identity stable when pages are appended.
                // LazyColumn requires keys to be unique, so cars must not contain two entries with
                // the same id. contentType returning null puts every item in one shared type.
                items(
                    items = cars,
                    key = { it.id },
                    contentType = { null }) { car ->
                    CarRentItem(
                        modifier = Modifier,
                        car = car,
                        currency = currency,
                        isFavorite = favouriteCarsIds.any { id -> id == car.id },
                        onFavoriteClick = onCarFavoriteClicked,
                        onCarClicked = onCarClicked
                    )

                }

            }
        else
            CarListShimmerLayout()
    }

    // skipPartiallyExpanded opens the sheet straight to full height, and the empty dragHandle
    // draws no handle. A swipe-down or an outside tap goes to the same exit callback as the
    // sheet's exit action, so the caller has one path for clearing showRentInfoSheet.
    if (showRentInfoSheet) {
        val sheetState: SheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )
        val coroutineScope = rememberCoroutineScope()
        ModalBottomSheet(
            onDismissRequest = { onExitClickedOnRentInfoSheet() },
            sheetState = sheetState,
            containerColor = Color.White,
            dragHandle = {}
        ) {
            // The sheet's own state and scope are passed in with the dates and rental length to
            // display. Taps on those fields go back out so the caller can open the matching picker
            // sheet.
            RentInfoSheetContent(
                scope = coroutineScope,
                sheetState = sheetState,
                onExitClickedOnRentInfoSheet = onExitClickedOnRentInfoSheet,
                onSubmitBtnClickedOnRentInfoSheet = onSubmitBtnClickedOnRentInfoSheet,
                pickupDateInSheet = pickupDateInSheet,
                returnDateInSheet = returnDateInSheet,
                totalRentalDaysInSheet = totalRentalDaysInSheet,
                onPickupDateSheetClicked = onPickupDateSheetClicked,
                onReturnDateClicked = onReturnDateClicked,
                onTotalRentalDaysClicked = onTotalRentalDaysClicked
            )
        }
    }
    // The pickup sheet has no submit callback. Choosing a date is reported straight through
    // onPickInDateSelected with the chosen DateTime from pickupDays.
    if (showPickupSheet) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val coroutineScope = rememberCoroutineScope()
        ModalBottomSheet(
            onDismissRequest = { onExitClickedOnPickupSheet() },
            sheetState = sheetState,
            containerColor = Color.White,
            dragHandle = {}
        ) {
            PickupSheetContent(
                scope = coroutineScope,
                sheetState = sheetState,
                onExitClickedOnPickupSheet = onExitClickedOnPickupSheet,
                pickupDays = pickupDays,
                onPickInDateSelected = onPickInDateSelected
            )
        }
    }

    // The rental-days sheet shows both a free-text field (totalRentalDaysText, with its error flag
    // and message) and a pick list (rentalDays with selectedRentalDayIndex). Validation results
    // come from the caller, not from this function.
    if (showTotalDaysSheet) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val coroutineScope = rememberCoroutineScope()
        ModalBottomSheet(
            onDismissRequest = { onExitClickedOnSelectDaysSheet() },
            sheetState = sheetState,
            containerColor = Color.White,
            dragHandle = {}
        ) {
            // SelectRentalDaysSheetContent returns a function, which is called at once with this,
            // the ColumnScope receiver of the ModalBottomSheet content lambda.
            SelectRentalDaysSheetContent(
                scope = coroutineScope,
                sheetState = sheetState,
                onExitClickedOnSelectDaysSheet = onExitClickedOnSelectDaysSheet,
                onSubmitBtnClickedOnSelectDaysSheet = onSubmitBtnClickedOnSelectDaysSheet,
                isErrorOnRentalDayTextField = isErrorOnRentalDayTextField,
                errorMessageOnRentalDayTextField = errorMessageOnRentalDayTextField,
                totalRentalDaysText = totalRentalDaysText,
                onRentalDaysTextChanged = onRentalDaysTextChanged,
                rentalDays = rentalDays,
                selectedRentalDayIndex = selectedRentalDayIndex,
                onRentalDaySelected = onRentalDaySelected
            )(this)
        }
    }

    // Month paging is driven by the caller: the next and previous callbacks ask it to change
    // selectedRentalMonthIndex and supply the matching daysOfSelectedMonth.
    if (showReturnSheet) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val coroutineScope = rememberCoroutineScope()
        ModalBottomSheet(
            onDismissRequest = { onExitClickedOnReturnSheet() },
            sheetState = sheetState,
            containerColor = Color.White,
            dragHandle = {}
        ) {
            // As with the rental-days sheet, the returned function is called with the sheet
            // content's ColumnScope.
            SelectReturnDateSheetContent(
                scope = coroutineScope,
                sheetState = sheetState,
                onExitClickedOnReturnSheet = onExitClickedOnReturnSheet,
                daysOfSelectedMonth = daysOfSelectedMonth,
                rentalMonths = rentalMonths,
                selectedRentalMonthIndex = selectedRentalMonthIndex,
                onReturnDateSelected = onReturnDateSelected,
                onNextMonthClicked = onNextMonthClicked,
                onPreviousMonthClicked = onPreviousMonthClicked
            )(this)
        }
    }
    // Dismissing the dialog and pressing its button both call onCarNotFoundDialogDismissed, so the
    // caller handles both the same way. The empty icon and title slots leave only the text block
    // and the button.
    if (showCarNotFoundDialog) {
        AlertDialog(
            onDismissRequest = { onCarNotFoundDialogDismissed() },
            containerColor = Color.White,
            confirmButton = {
                Button(
                    onClick = { onCarNotFoundDialogDismissed() },
                    modifier = Modifier.fillMaxWidth(0.8f),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.primaryColor),
                        contentColor = Color.White
                    ),
                ) {
                    // The button is labelled with the update_your_search string, but the click
                    // only dismisses through the callback. Any follow-up navigation is up to the
                    // caller.
                    Text(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(
                                vertical = 2.dp
                            ),
                        text = stringResource(id = R.string.update_your_search),
                        style = TextStyle(
                            fontFamily = getAppFontFamily(),
                            fontSize = 16.sp,
                            fontWeight = FontWeight(weight = 400),
                            color = Color.White,
                        )

                    )
                }
            },
            icon = {},
            title = {},
            text = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // The top spacer offsets the message, because the empty icon and title slots
                    // leave nothing above it.
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(id = R.string.no_cars_found),
                        style = TextStyle(
                            fontFamily = getAppFontFamily(),
                            fontSize = 20.sp,
                            fontWeight = FontWeight(weight = 500),
                            color = Color(color = 0xff1c1c22),
                            lineHeight = 24.sp,
                            textAlign = TextAlign.Center
                        )
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // A secondary, lighter message is centred below the heading in the same
                    // column.
                    Text(
                        text = stringResource(id = R.string.select_another_city),
                        style = TextStyle(
                            fontFamily = getAppFontFamily(),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(weight = 400),
                            color = Color(color = 0xff8b8b8f),
                            lineHeight = 24.sp,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
        )
    }
}
