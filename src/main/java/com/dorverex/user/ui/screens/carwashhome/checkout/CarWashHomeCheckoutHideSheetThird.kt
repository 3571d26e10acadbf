/*
 * Suspends the calling coroutine while the given sheet animates to hidden.
 */
package com.dorverex.user.ui.screens.carwashhome.checkout

import androidx.compose.material3.SheetState

private suspend fun hideSheet(sheetState: SheetState) {
    sheetState.hide()
}
