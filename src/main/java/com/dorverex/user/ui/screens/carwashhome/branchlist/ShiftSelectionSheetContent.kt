/*
 * Adapts the shift selection state to SelectShiftSheet. Shift and hour callbacks, locale, the
 * selected shift and hour indexes, and the action handler pass straight through.
 * confirmedScheduleIndex becomes selectedDayIndex. The enabled flag is inverted into isLoading, so
 * a disabled action button appears as loading. Exit launches a coroutine in scope that hides the
 * sheet and then reports the dismissal.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import com.dorverex.user.data.models.carwashhome.shifts.HoursItem
import com.dorverex.user.data.models.carwashhome.shifts.WashHomeShifts
import com.dorverex.user.ui.screens.carwashhome.branchlist.components.SelectShiftSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

// Content of the bottom sheet for choosing a wash shift and hour.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShiftSelectionSheetContent(
    currentWashHomeShifts: List<WashHomeShifts>,
    onWashShiftSelected: (WashHomeShifts) -> Unit,
    onHourItemSelected: (HoursItem) -> Unit,
    scope: CoroutineScope,
    sheetState: SheetState,
    onSelectTimeBottomSheetDismiss: () -> Unit,
    locale: Locale,
    selectedWashShiftIndex: Int,
    confirmedScheduleIndex: Int,
    selectedHourIndex: Int,
    isActionButtonOnSelectTimeSheetEnabled: Boolean,
    onActionButtonClickedOnSelectTimeSheet: () -> Unit
) {
    // The action handler is passed straight through, so unlike onExit it does not hide the
    // sheet here.
    SelectShiftSheet(
        washHomeShifts = currentWashHomeShifts,
        onWashShiftSelected = onWashShiftSelected,
        onHourItemSelected = onHourItemSelected,
        onExit = {
            scope.launch {
                // hide() suspends until the hide animation finishes, so the dismiss callback below
                // runs only after the sheet is hidden.
                sheetState.hide()
                // If hide() is cancelled, the coroutine stops before this call, so the dismissal
                // is not reported.
                onSelectTimeBottomSheetDismiss()
            }
        },
        locale = locale,
        selectedIndex = selectedWashShiftIndex,
        selectedDayIndex = confirmedScheduleIndex,
        selectedHourIndex = selectedHourIndex,
        isLoading = !isActionButtonOnSelectTimeSheetEnabled,
        onActionButtonClicked = onActionButtonClickedOnSelectTimeSheet
    )
}
