/*
 * Adapts a per-brand span function to the grid's index-based span callback by looking up the brand
 * at the index and running the span lambda with the given scope as receiver.
 */
package com.dorverex.user.ui.screens.main.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.runtime.DisallowComposableCalls

import com.dorverex.user.data.models.homerentcontent.CarBrand

internal class BrandsBoxItemSpan(
    private val span: @DisallowComposableCalls
    LazyGridItemSpanScope.(CarBrand) -> GridItemSpan,
    private val items: List<CarBrand>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override operator fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = scope.span(items[index])
}
