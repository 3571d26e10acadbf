/*
 * Wraps the pickup-date sheet so that exiting first hides the bottom sheet and only then tells the
 * caller. Date picks pass straight through.
 */
package com.dorverex.user.ui.screens.spot_rental.carlist

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import com.dorverex.user.ui.sheets.compose_sheets.car_list.SelectPickupDateSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime

@Composable
fun ColumnScope.PickupSheetContent(
    scope: CoroutineScope,
    sheetState: SheetState,
    onExitClickedOnPickupSheet: () -> Unit,
    pickupDays: List<DateTime>,
    onPickInDateSelected: (DateTime) -> Unit
) {
    SelectPickupDateSheet(
        onExitClicked = {
            scope.launch {
                // hide() suspends until the sheet is hidden, so the exit callback runs after it is
                // gone. If the scope is cancelled during the hide, the callback is skipped.
                sheetState.hide()
                onExitClickedOnPickupSheet.invoke()
            }
        },
        pickupDays = pickupDays,
        onPickInDateSelected = onPickInDateSelected
    )
}
