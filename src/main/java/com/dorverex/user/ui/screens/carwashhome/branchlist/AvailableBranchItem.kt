package com.dorverex.user.ui.screens.carwashhome.branchlist

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorverex.user.data.models.carwashhome.branches.WashHomeBranches
import com.dorverex.user.ui.screens.carwashhome.branchlist.components.StationBranchItem
import java.util.Locale

class AvailableBranchItem(
        private val items: List<Any>,
        private val selectedAvailableBranchIndex: Int,
        private val branchItems: List<Any>,
        private val locale: Locale,
        private val currency: String,
        private val onSelectedAvailableBranch: (WashHomeBranches) -> Unit,
        private val onAddToCartItemClicked: (WashHomeBranches) -> Unit,
        private val onPlusClicked: (WashHomeBranches) -> Unit,
        private val onMinusClicked: (WashHomeBranches) -> Unit,
        private val onShowAllClicked: () -> Unit,
): @Composable (LazyItemScope.(Int) -> Unit) {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Every entry in items must be a WashHomeBranches. Any other type throws
        // ClassCastException when that row composes.
        val item = items[index] as WashHomeBranches

        /** Container */
        val containerModifier = with(scope) {
            Modifier
                .padding(
                    horizontal = 24.dp,
                    vertical = 0.dp
                )
                .animateItem()
        }

        // Selection is by position, so at most one row is highlighted. A negative or out-of-range
        // index highlights none.
        val selected = index == selectedAvailableBranchIndex

        StationBranchItem(
            modifier = containerModifier,
            branch = item,
            branchItems = branchItems,
            isAvailable = true,
            selected = selected,
            locale = locale,
            currency = currency,
            onItemClicked = onSelectedAvailableBranch,
            onAddToCartItemClicked = onAddToCartItemClicked,
            onPlusClicked = onPlusClicked,
            onMinusClicked = onMinusClicked,
            onShowAllClicked = onShowAllClicked
        )

        // Each row is followed by a 16dp gap, the last row included.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
