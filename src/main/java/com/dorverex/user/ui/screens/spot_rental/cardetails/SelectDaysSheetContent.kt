/*
 * Shows the rental days sheet. It passes the error state, the typed day count, the day options and
 * the selection straight through to SelectRentalDaysSheet. Only closing adds a step: the sheet is
 * hidden before the exit callback runs.
 */
package com.dorverex.user.ui.screens.spot_rental.cardetails

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable

import com.dorverex.user.ui.sheets.compose_sheets.car_list.SelectRentalDaysSheet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The ColumnScope receiver means this can only be called inside a column scope, such as the
 * content lambda of a Material3 ModalBottomSheet.
 */
@Composable
fun ColumnScope.SelectDaysSheetContent(
    scope: CoroutineScope,
    sheetState: SheetState,
    onExitClickedOnSelectDaysSheet: () -> Unit,
    onSubmitBtnClickedOnSelectDaysSheet: () -> Unit,
    isErrorOnRentalDayTextField: Boolean,
    errorMessageOnRentalDayTextField: String,
    totalRentalDaysText: String,
    onRentalDaysTextChanged: (String) -> Unit,
    rentalDays: List<Int>,
    selectedRentalDayIndex: Int,
    onRentalDaySelected: (Int) -> Unit
) {
    // Submit goes straight to its callback, without hiding the sheet first as close does.
    SelectRentalDaysSheet(
        onClose = {
            scope.launch {
                // onClose is a plain lambda, so the suspending hide is launched in the given
                // scope. The exit callback runs only after the hide animation completes.
                hideSelectDaysSheetAndExit(
                    sheetState = sheetState,
                    onExitClickedOnSelectDaysSheet = onExitClickedOnSelectDaysSheet
                )
            }
        },
        onSubmit = onSubmitBtnClickedOnSelectDaysSheet,
        isError = isErrorOnRentalDayTextField,
        errorMessage = errorMessageOnRentalDayTextField,
        totalRentalDays = totalRentalDaysText,
        onTotalRentalDaysChange = onRentalDaysTextChanged,
        days = rentalDays,
        selectedDay = selectedRentalDayIndex,
        onDaySelected = onRentalDaySelected
    )
}
