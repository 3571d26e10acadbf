/*
 * File-private helper that suspends until the sheet has finished hiding.
 */
package com.dorverex.user.ui.screens.carwashhome.checkout

import androidx.compose.material3.SheetState

private suspend fun hideSheet(sheetState: SheetState) {
    sheetState.hide()
}
