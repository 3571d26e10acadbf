/*
 * Draws the brand at a lazy grid index as a BrandItem that reports clicks through the stored
 * callback.
 */
package com.dorverex.user.ui.screens.main.home

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import com.dorverex.user.data.models.homerentcontent.CarBrand

internal class BrandsBoxItemContent(
    private val items: List<CarBrand>,
    private val onBrandClicked: (CarBrand) -> Unit,
) {
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        // An index outside items throws, so the grid's item count must match this list.
        val item = items[index]
        BrandItem(item, onBrandClicked)
    }
}
