/*
 * Suspends until the rent info sheet has finished hiding, then calls the exit callback.
 */
package com.dorverex.user.ui.screens.spot_rental.cardetails

import androidx.compose.material3.SheetState

suspend fun hideRentInfoSheetAndExit(
    sheetState: SheetState,
    onExitClickedOnRentInfoSheet: () -> Unit
) {
    sheetState.hide()
    onExitClickedOnRentInfoSheet()
}
