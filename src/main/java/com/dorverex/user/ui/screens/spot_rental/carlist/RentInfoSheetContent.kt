/*
 * Adapts the rental-details sheet for the car list. Close and submit each launch a coroutine in
 * the given scope that hides the bottom sheet and then runs its callback, so callers react only
 * after the sheet is hidden. The pickup date, return date and day count are shown as given. The
 * three field clicks pass on unchanged, so the caller decides what each one opens.
 */
package com.dorverex.user.ui.screens.spot_rental.carlist

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import com.dorverex.user.ui.sheets.compose_sheets.car_list.SelectCarRentalInfoDetailsSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime

@Composable
fun ColumnScope.RentInfoSheetContent(
    scope: CoroutineScope,
    sheetState: SheetState,
    onExitClickedOnRentInfoSheet: () -> Unit,
    onSubmitBtnClickedOnRentInfoSheet: () -> Unit,
    pickupDateInSheet: DateTime,
    returnDateInSheet: DateTime,
    totalRentalDaysInSheet: Int,
    onPickupDateSheetClicked: () -> Unit,
    onReturnDateClicked: () -> Unit,
    onTotalRentalDaysClicked: () -> Unit
) {
    SelectCarRentalInfoDetailsSheet(
        onClose = {
            scope.launch {
                sheetState.hide()
                onExitClickedOnRentInfoSheet.invoke()
            }
        },
        onSubmit = {
            scope.launch {
                // Submit keeps the same hide-then-notify order as close, so the submit callback
                // also runs with the sheet already hidden.
                sheetState.hide()
                onSubmitBtnClickedOnRentInfoSheet.invoke()
            }
        },
        pickupDate = pickupDateInSheet,
        returnDate = returnDateInSheet,
        totalRentalDays = totalRentalDaysInSheet,
        onPickupDateClicked = onPickupDateSheetClicked,
        onReturnDateClicked = onReturnDateClicked,
        onTotalRentalDaysClicked = onTotalRentalDaysClicked
    )
}
