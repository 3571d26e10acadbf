/*
 * Suspends while animating the sponsored stations row to the selected sponsored branch, and does
 * nothing when the index is -1, which means no selection.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToSelectedSponsoredBranch(
    selectedSponsoredBranchIndex: Int,
    lazyRowSponsoredStationState: LazyListState
) {
    // -1 means no branch is selected
    if(selectedSponsoredBranchIndex != -1)
        lazyRowSponsoredStationState.animateScrollToItem(selectedSponsoredBranchIndex)
}
