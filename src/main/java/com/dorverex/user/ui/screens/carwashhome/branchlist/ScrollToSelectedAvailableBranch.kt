/*
 * Suspends while animating the stations list to the selected available branch, and does nothing
 * when the index is -1, which means no selection.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToSelectedAvailableBranch(
    selectedAvailableBranchIndex: Int,
    lazyColumnStationsState: LazyListState
) {
    // -1 means no branch is selected
    if(selectedAvailableBranchIndex != -1)
        lazyColumnStationsState.animateScrollToItem(selectedAvailableBranchIndex)
}
