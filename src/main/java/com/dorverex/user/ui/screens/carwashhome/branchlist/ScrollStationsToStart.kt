/*
 * Suspends while animating the stations list back to its first item, index 0.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollStationsToStart(lazyColumnStationsState: LazyListState) {
    lazyColumnStationsState.animateScrollToItem(0)
}
