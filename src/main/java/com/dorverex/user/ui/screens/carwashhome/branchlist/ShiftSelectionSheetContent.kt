package com.dorverex.user.ui.screens.carwashhome.branchlist

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import com.dorverex.user.data.models.carwashhome.shifts.HoursItem
import com.dorverex.user.data.models.carwashhome.shifts.WashHomeShifts
import com.dorverex.user.ui.screens.carwashhome.branchlist.components.SelectShiftSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

// Content of the bottom sheet for choosing a wash shift and hour.
class ShiftSelectionSheetContent(
    private val currentWashHomeShifts: List<WashHomeShifts>,
    private val onWashShiftSelected: (WashHomeShifts) -> Unit,
    private val onHourItemSelected: (HoursItem) -> Unit,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onSelectTimeBottomSheetDismiss: () -> Unit,
    private val locale: Locale,
    private val selectedWashShiftIndex: Int,
    private val confirmedScheduleIndex: Int,
    private val selectedHourIndex: Int,
    private val isActionButtonOnSelectTimeSheetEnabled: Boolean,
    private val onActionButtonClickedOnSelectTimeSheet: () -> Unit
): @Composable ColumnScope.() -> Unit {

    /**
     * Compose invokes this as the sheet's content lambda; columnScope is not used.
     */
    @Composable
    override fun invoke(
        columnScope: ColumnScope
    ) {
        // The action handler is passed straight through, so unlike onDismiss it does not hide the
        // sheet here.
        SelectShiftSheet(
            currentWashHomeShifts = currentWashHomeShifts,
            onWashShiftSelected = onWashShiftSelected,
            onHourItemSelected = onHourItemSelected,
            onDismiss = {
                scope.launch {
                    // hide() suspends until the closing animation ends, so the caller is told of
                    // the dismiss only after that.
                    sheetState.hide()
                    // If the coroutine is cancelled during hide(), this call is skipped.
                    onSelectTimeBottomSheetDismiss()
                }
            },
            locale = locale,
            selectedWashShiftIndex = selectedWashShiftIndex,
            confirmedScheduleIndex = confirmedScheduleIndex,
            selectedHourIndex = selectedHourIndex,
            isActionButtonEnabled = isActionButtonOnSelectTimeSheetEnabled,
            onActionButtonClicked = onActionButtonClickedOnSelectTimeSheet
        )
    }
}
