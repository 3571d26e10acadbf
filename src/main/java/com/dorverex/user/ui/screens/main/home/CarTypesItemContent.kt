/*
 * Draws the category at a lazy list index as a CarType, passing the click callback through
 * unchanged.
 */
package com.dorverex.user.ui.screens.main.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dorverex.user.data.models.category.Category

internal class CarTypesItemContent(
    private val items: List<Category>,
    private val onWashHomeCarClicked: (Category) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // An index outside items throws.
        val item = items[index]
        CarType(car = item, onWashHomeCarClicked = onWashHomeCarClicked)
    }
}
