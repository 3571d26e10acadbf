/*
 * Adapts a per-brand content-type function to an index-based one by looking up the brand at that
 * index.
 */
package com.dorverex.user.ui.screens.main.home

import com.dorverex.user.data.models.homerentcontent.CarBrand

internal class BrandsBoxContentType(
    private val contentType: Function1<CarBrand, Any?>,
    private val items: List<CarBrand>,
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
