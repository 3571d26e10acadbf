/*
 * Animates a lazy list so the selected return branch's item scrolls into view, if a branch is
 * selected.
 */
package com.dorverex.user.ui.screens.spot_rental.cardetails

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

suspend fun scrollToSelectedReturnBranch(
    lazyListState: LazyListState,
    selectedReturnBranchIndex: MutableIntState
) {
    // An index of -1 stands for no selection, so the list is left where it is.
    if (selectedReturnBranchIndex.intValue != -1) {
        lazyListState.animateScrollToItem(
            selectedReturnBranchIndex.intValue
        )
    }
}
