/*
 * Suspends until the rent info sheet has finished hiding, then calls the submit callback.
 */
package com.dorverex.user.ui.screens.spot_rental.cardetails

import androidx.compose.material3.SheetState

suspend fun hideRentInfoSheetAndSubmit(
    sheetState: SheetState,
    onSubmitBtnClickedOnRentInfoSheet: () -> Unit
) {
    sheetState.hide()
    onSubmitBtnClickedOnRentInfoSheet()
}
