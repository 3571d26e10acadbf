/*
 * Adapts a per-category content-type function to an index-based one using the category at that
 * index.
 */
package com.dorverex.user.ui.screens.main.home

import com.dorverex.user.data.models.category.Category

internal class CarTypesContentType(
    private val contentType: Function1<Category, Any?>,
    private val items: List<Category>,
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
