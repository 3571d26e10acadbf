/*
 * Waits for the sheet to finish hiding, then invokes the dismiss callback.
 */
package com.dorverex.user.ui.screens.spot_rental.filter

import androidx.compose.material3.SheetState

suspend fun hideSheetThenDismiss(
    sheetState: SheetState,
    onStoresSheetDismissed: () -> Unit,
){
    sheetState.hide()
    onStoresSheetDismissed.invoke()
}
