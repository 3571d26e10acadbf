/*
 * Suspends while it watches a lazy list's layout and calls the callback when the last item comes
 * into view. It returns only when the collecting coroutine is cancelled.
 */
package com.dorverex.user.ui.screens.spot_rental.carlist

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun observeEndOfCarList(
    lazyListState: LazyListState,
    onEndOfCarListReached: () -> Unit
) {
    // Fires each time the last list item becomes visible
    snapshotFlow {
        val lastVisibleItem = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()
        val totalItemsCount = lazyListState.layoutInfo.totalItemsCount
        // On an empty list the target index is -1 and no item is visible, so this is false. With
        // 20 items it turns true once index 19 is shown.
        lastVisibleItem != null && lastVisibleItem.index == totalItemsCount - 1
    }
        .distinctUntilChanged()
        .collect { isAtEnd ->
            if (isAtEnd) {
                // Because of distinctUntilChanged, scrolling while the end stays visible does not
                // call this again; the end must leave view first.
                onEndOfCarListReached()
            }
        }
}
