/*
 * Suspends until the pickup sheet has finished hiding, then calls the exit callback.
 */
package com.dorverex.user.ui.screens.spot_rental.cardetails

import androidx.compose.material3.SheetState

suspend fun hidePickupSheetAndExit(
    sheetState: SheetState,
    onExitClickedOnPickupSheet: () -> Unit
) {
    sheetState.hide()
    onExitClickedOnPickupSheet()
}
