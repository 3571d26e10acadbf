package com.dorverex.user.ui.screens.carwashhome.branchlist

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import com.dorverex.user.data.models.carwashhome.branchdetails.items.Items
import com.dorverex.user.data.models.carwashhome.branches.WashHomeBranches
import com.dorverex.user.ui.screens.carwashhome.branchlist.components.SelectBranchItemsSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

// Content of the bottom sheet listing the items of the selected branch.
class BranchItemsSheetContent(
    private val currentSelectedBranch: WashHomeBranches?,
    private val branchItems: List<Items>,
    private val locale: Locale,
    private val currency: String,
    private val onAddToCartItemClicked: (Items) -> Unit,
    private val onPlusClicked: (Items) -> Unit,
    private val onMinusClicked: (Items) -> Unit,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onBranchItemsBottomSheetDismiss: () -> Unit,
    private val onActionButtonClickedOnBranchItemsBottomSheet: () -> Unit
): @Composable ColumnScope.() -> Unit {
    /**
     * Compose invokes this as the sheet's content lambda; the ColumnScope receiver arrives as
     * columnScope and is not used here.
     */
    @Composable
    override fun invoke(
        columnScope: ColumnScope
    ) {
        SelectBranchItemsSheet(
            branch = currentSelectedBranch,
            items = branchItems,
            locale = locale,
            currency = currency,
            onAddToCartItemClicked = onAddToCartItemClicked,
            onPlusClicked = onPlusClicked,
            onMinusClicked = onMinusClicked,
            onDismiss = {
                scope.launch {
                    // Each handler launches on scope and returns at once, so the click finishes
                    // before the sheet has closed.
                    hideBranchItemsSheet(
                        sheetState = sheetState,
                        onDismiss = onBranchItemsBottomSheetDismiss
                    )
                }
            },
            onActionButtonClicked = {
                scope.launch {
                    // The action callback goes along with the dismiss callback, so this path both
                    // closes the sheet and triggers the action.
                    hideBranchItemsSheetAndAct(
                        sheetState = sheetState,
                        onDismiss = onBranchItemsBottomSheetDismiss,
                        onAction = onActionButtonClickedOnBranchItemsBottomSheet
                    )
                }
            }
        )
    }
}
