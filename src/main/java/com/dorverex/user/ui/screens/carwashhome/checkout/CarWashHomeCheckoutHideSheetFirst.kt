/*
 * Suspends until the given sheet finishes hiding, as a file-private helper.
 */
package com.dorverex.user.ui.screens.carwashhome.checkout

import androidx.compose.material3.SheetState

private suspend fun hideSheet(sheetState: SheetState) {
    sheetState.hide()
}
