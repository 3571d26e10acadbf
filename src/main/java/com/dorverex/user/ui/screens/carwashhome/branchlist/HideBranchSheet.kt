/*
 * Hides the sheet, waiting until it finishes, then calls the dismiss callback.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist

import androidx.compose.material3.SheetState

suspend fun hideBranchSheet(sheetState: SheetState, onBranchItemsBottomSheetDismiss: () -> Unit) {
    sheetState.hide()
    onBranchItemsBottomSheetDismiss()
}
