/*
 * Builds a row key by passing the index and the item at that index to key; an out-of-range index
 * throws before key runs.
 */
package com.dorverex.user.ui.screens.carwashhome.typeandservice.components

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class LastOrderListIndexedKeyLambda(
    private val key: Function2<Int, Any, Any>,
    private val items: List<Any>
): Function1<Int, Any> {
    override fun invoke(index: Int): Any { return key.invoke(index, items[index]) }
}
