/*
 * Hides the colours sheet, then tells the caller it was dismissed.
 */
package com.dorverex.user.ui.screens.spot_rental.filter

import androidx.compose.material3.SheetState

suspend fun hideColorsSheet(
    colorsModalSheetState: SheetState,
    onCarColorsSheetDismissed: () -> Unit
) {
    // hide() suspends until the hide animation ends, so the callback runs only after that.
    colorsModalSheetState.hide()
    onCarColorsSheetDismissed()
}
