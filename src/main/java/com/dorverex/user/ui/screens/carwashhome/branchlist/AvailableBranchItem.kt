/*
 * Renders one available branch row in a lazy list: StationBranchItem with isAvailableBranch true,
 * 24dp horizontal padding and item animation, then a 16dp gap. All click and cart callbacks pass
 * straight through unchanged.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorverex.user.data.models.carwashhome.branchdetails.items.Items
import com.dorverex.user.data.models.carwashhome.branches.WashHomeBranches
import com.dorverex.user.ui.screens.carwashhome.branchlist.components.StationBranchItem
import java.util.Locale

/**
 * Declared on LazyItemScope so that animateItem can animate the row when it is placed, moved,
 * added or removed.
 */
@Composable
fun LazyItemScope.AvailableBranchItem(
        branch: WashHomeBranches,
        index: Int,
        selectedAvailableBranchIndex: Int,
        carItems: List<Items>,
        locale: Locale,
        currency: String,
        onAvailableBranchClicked: (WashHomeBranches) -> Unit,
        onAddItemToCartClicked: (Items) -> Unit,
        onPlusClicked: (Items) -> Unit,
        onMinusClicked: (Items) -> Unit,
        onShowAllCarTypesClick: () -> Unit,
) {
    /** Container */
    val containerModifier = Modifier
        .padding(
            horizontal = 24.dp,
            vertical = 0.dp
        )
        .animateItem()

    // Selection is by list position: index 2 with selected index 2 is highlighted, and a selected
    // index matching no row, such as a negative one, highlights nothing.
    val selected = index == selectedAvailableBranchIndex

    StationBranchItem(
        modifier = containerModifier,
        branch = branch,
        branchItems = carItems,
        isAvailableBranch = true,
        isSelected = selected,
        locale = locale,
        currency = currency,
        onBranchClicked = onAvailableBranchClicked,
        onAddItemToCartClicked = onAddItemToCartClicked,
        onPlusClicked = onPlusClicked,
        onMinusClicked = onMinusClicked,
        onShowAllClicked = onShowAllCarTypesClick
    )

    // The spacer is part of the same item, so every row, the last included, ends with a 16dp gap.
    Spacer(modifier = Modifier.height(16.dp))
}
