/*
 * Renders one pager page. It picks that page's item by index and passes it, together with the
 * shared pager state, to OnBoardingItem.
 */
package com.dorverex.user.ui.screens.onboarding

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable

import com.dorverex.user.data.models.onboarding.OnBoardingItem

@Composable
fun PagerScope.OnBoardingPage(
    page: Int,
    onBoardingItems: List<OnBoardingItem>,
    pagerState: PagerState,
) {

    // page must be a valid index into onBoardingItems. The pager's page count has to match the
    // list size.
    OnBoardingItem(onBoardingItem = onBoardingItems[page], pagerState = pagerState)
}
