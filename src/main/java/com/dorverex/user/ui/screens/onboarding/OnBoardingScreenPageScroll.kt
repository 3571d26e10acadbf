/*
 * Animates the pager to the given page index, suspending until the scroll completes.
 */
package com.dorverex.user.ui.screens.onboarding

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToSelectedPage(pagerState: PagerState, selectedIndex: Int) {
    pagerState.animateScrollToPage(selectedIndex)
}
