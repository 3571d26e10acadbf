/*
 * Wires the branch items sheet to its caller. The add, plus and minus item callbacks pass straight
 * through to SelectBranchItemsSheet. Exit and done clicks each launch a coroutine in the given
 * scope that calls a hide helper with the sheet state and dismiss handler. Only the done path also
 * receives onActionButtonClicked, so exiting the sheet never runs the action.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import com.dorverex.user.data.models.carwashhome.branchdetails.items.Items
import com.dorverex.user.data.models.carwashhome.branches.WashHomeBranches
import com.dorverex.user.ui.screens.carwashhome.branchlist.components.SelectBranchItemsSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

// Content of the bottom sheet listing the items of the selected branch.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BranchItemsSheetContent(
    branch: WashHomeBranches,
    carItems: List<Items>,
    locale: Locale,
    currency: String,
    onAddItemToCartClicked: (Items) -> Unit,
    onPlusClicked: (Items) -> Unit,
    onMinusClicked: (Items) -> Unit,
    scope: CoroutineScope,
    sheetState: SheetState,
    onBranchItemsBottomSheetDismiss: () -> Unit,
    onActionButtonClicked: () -> Unit
) {
    // carItems is handed to the sheet under the name branchItems, unchanged.
    SelectBranchItemsSheet(
        branch = branch,
        branchItems = carItems,
        locale = locale,
        currency = currency,
        onAddItemToCartClicked = onAddItemToCartClicked,
        onPlusClicked = onPlusClicked,
        onMinusClicked = onMinusClicked,
        onExitClicked = {
            scope.launch {
                // The exit path gets only the sheet state and dismiss handler, with no action
                // callback.
                hideBranchSheet(
                    sheetState = sheetState,
                    onBranchItemsBottomSheetDismiss = onBranchItemsBottomSheetDismiss
                )
            }
        },
        onDoneButtonClicked = {
            scope.launch {
                // This uses the same launch pattern as exit, but the helper also gets
                // onActionButtonClicked, so the action runs only from the done button.
                hideBranchSheetAndAction(
                    sheetState = sheetState,
                    onBranchItemsBottomSheetDismiss = onBranchItemsBottomSheetDismiss,
                    onActionButtonClickedOnBranchItemsBottomSheet = onActionButtonClicked
                )
            }
        }
    )
}
