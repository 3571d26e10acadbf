/*
 * Renders the branch at one list index as a RentCarBranchItem, passing the selection callback
 * through unchanged.
 */
package com.dorverex.user.ui.screens.compose_components.car_details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dorverex.user.data.models.branch.AvailableBranch

/**
 * Shows one branch of the list, marked when it is the selected branch
 */
class SelectBranchSectionItemContent(
    private val items: List<AvailableBranch>,
    private val selectedBranch: AvailableBranch?,
    private val onBranchSelected: (AvailableBranch) -> Unit
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val branch = items[index]
        // Matching is by id, so another instance with the same id counts as selected; a null
        // selection marks nothing.
        RentCarBranchItem(
            item = branch,
            isSelected = selectedBranch?.id == branch.id,
            onClick = onBranchSelected
        )
    }
}
