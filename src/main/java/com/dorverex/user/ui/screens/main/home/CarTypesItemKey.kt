/*
 * Turns a per-category key function into an index-based one by keying the category at that index.
 */
package com.dorverex.user.ui.screens.main.home

import com.dorverex.user.data.models.category.Category

internal class CarTypesItemKey(
    private val key: Function1<Category, Any>,
    private val items: List<Category>,
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any = key(items[index])
}
