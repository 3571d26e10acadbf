/*
 * Suspends until the select days sheet has finished hiding, then calls the exit callback.
 */
package com.dorverex.user.ui.screens.spot_rental.cardetails

import androidx.compose.material3.SheetState

suspend fun hideSelectDaysSheetAndExit(
    sheetState: SheetState,
    onExitClickedOnSelectDaysSheet: () -> Unit
) {
    sheetState.hide()
    onExitClickedOnSelectDaysSheet()
}
