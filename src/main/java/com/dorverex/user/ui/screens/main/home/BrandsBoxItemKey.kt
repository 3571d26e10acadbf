/*
 * Turns a per-brand key function into an index-based one by keying the brand at that index.
 */
package com.dorverex.user.ui.screens.main.home

import com.dorverex.user.data.models.homerentcontent.CarBrand

internal class BrandsBoxItemKey(
    private val key: Function1<CarBrand, Any>,
    private val items: List<CarBrand>,
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any = key(items[index])
}
