/*
 * Renders the return-date bottom sheet for one month of days. The exit handler hides the sheet
 * inside the given coroutine scope before reporting the exit. Date clicks and month steps are
 * handed straight to SelectReturnDateSheet, together with the month labels and the selected month
 * index.
 */
package com.dorverex.user.ui.screens.spot_rental.carlist

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dorverex.user.ui.sheets.compose_sheets.car_list.SelectReturnDateSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime

internal class SelectReturnDateSheetContent(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onExitClickedOnReturnSheet: () -> Unit,
    private val daysOfSelectedMonth: List<DateTime>,
    private val rentalMonths: List<String>,
    private val selectedRentalMonthIndex: Int,
    private val onReturnDateSelected: (DateTime) -> Unit,
    private val onNextMonthClicked: () -> Unit,
    private val onPreviousMonthClicked: () -> Unit
) {
    /**
     * Keyed on scope, sheetState and the exit callback, so the same lambda survives recomposition
     * until one of them changes.
     */
    @Composable
    operator fun invoke(sheetScope: ColumnScope) {
        // Hides the sheet first, then reports the exit
        val onExitClicked = remember<() -> Unit>(scope, sheetState, onExitClickedOnReturnSheet) {
            {
                // hide is a suspending call, so it must be launched from the click handler.
                scope.launch {
                    sheetState.hide()
                    onExitClickedOnReturnSheet()
                }
            }
        }
        // The days are fixed per instance, so after a month step the sheet shows the new days only
        // once a new content object is built with them.
        SelectReturnDateSheet(
            onExitClicked = onExitClicked,
            days = daysOfSelectedMonth,
            availableRentalMonths = rentalMonths,
            monthIndex = selectedRentalMonthIndex,
            onItemClicked = onReturnDateSelected,
            onNextMonthClicked = onNextMonthClicked,
            onPreviousMonthClicked = onPreviousMonthClicked
        )
    }
}
