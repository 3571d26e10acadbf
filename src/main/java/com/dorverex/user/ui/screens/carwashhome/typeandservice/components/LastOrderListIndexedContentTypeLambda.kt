package com.dorverex.user.ui.screens.carwashhome.typeandservice.components

import kotlin.jvm.functions.Function1

/**
 * Index-based content type for the last order list.
 */
class LastOrderListIndexedContentTypeLambda(
    private val items: List<Any>
): Function1<Int, Any?> {
    // The item is still read, so an invalid index fails here; the content type is always null
    override fun invoke(index: Int): Any? { items[index]; return null }
}
