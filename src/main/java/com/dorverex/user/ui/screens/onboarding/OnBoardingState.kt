/*
 * Immutable snapshot of the onboarding screen: loading flag, items, error message and current page
 * index.
 */
package com.dorverex.user.ui.screens.onboarding

import com.dorverex.user.data.models.onboarding.OnBoardingItem

data class OnBoardingState(
    val isLoading: Boolean = false,
    val items: List<OnBoardingItem> = emptyList(),
    val error: String? = null,
    val selectedIndex: Int = 0
)
