/*
 * Renders the rental-days bottom sheet from state and callbacks fixed at construction. Each call
 * builds an exit handler that hides the sheet inside the given coroutine scope and only then
 * reports the exit. Submit, text change and day selection callbacks go straight to
 * SelectRentalDaysSheet. Changed error text or selection reaches the sheet only through a new
 * instance.
 */
package com.dorverex.user.ui.screens.spot_rental.carlist

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dorverex.user.ui.sheets.compose_sheets.car_list.SelectRentalDaysSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SelectRentalDaysSheetContent(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onExitClickedOnSelectDaysSheet: () -> Unit,
    private val onSubmitBtnClickedOnSelectDaysSheet: () -> Unit,
    private val isErrorOnRentalDayTextField: Boolean,
    private val errorMessageOnRentalDayTextField: String,
    private val totalRentalDaysText: String,
    private val onRentalDaysTextChanged: (String) -> Unit,
    private val rentalDays: List<Int>,
    private val selectedRentalDayIndex: Int,
    private val onRentalDaySelected: (Int) -> Unit
) {
    /**
     * The exit lambda is remembered against scope, sheetState and the exit callback, so it is
     * rebuilt only when one of them changes.
     */
    @Composable
    operator fun invoke(sheetScope: ColumnScope) {
        // Hides the sheet first, then reports the exit
        val onExitClicked = remember<() -> Unit>(scope, sheetState, onExitClickedOnSelectDaysSheet) {
            {
                // hide suspends while the sheet animates away, so it needs a coroutine to run from
                // a click.
                scope.launch {
                    // If the coroutine is cancelled during hide, the exit callback never runs.
                    sheetState.hide()
                    onExitClickedOnSelectDaysSheet()
                }
            }
        }
        // Submit is passed through directly, so it does not hide the sheet first.
        SelectRentalDaysSheet(
            onClose = onExitClicked,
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
}
