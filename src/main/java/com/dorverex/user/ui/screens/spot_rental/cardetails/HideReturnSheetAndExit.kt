/*
 * Suspends until the return sheet has finished hiding, then calls the exit callback.
 */
package com.dorverex.user.ui.screens.spot_rental.cardetails

import androidx.compose.material3.SheetState

suspend fun hideReturnSheetAndExit(
    sheetState: SheetState,
    onExitClickedOnReturnSheet: () -> Unit
) {
    sheetState.hide()
    onExitClickedOnReturnSheet()
}
