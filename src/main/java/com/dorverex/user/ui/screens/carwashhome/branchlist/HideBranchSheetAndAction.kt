/*
 * Hides the sheet and, once hiding finishes, calls the dismiss callback and then the action
 * callback, in that order.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist

import androidx.compose.material3.SheetState

suspend fun hideBranchSheetAndAction(
    sheetState: SheetState,
    onBranchItemsBottomSheetDismiss: () -> Unit,
    onActionButtonClickedOnBranchItemsBottomSheet: () -> Unit
) {
    sheetState.hide()
    onBranchItemsBottomSheetDismiss()
    onActionButtonClickedOnBranchItemsBottomSheet()
}
