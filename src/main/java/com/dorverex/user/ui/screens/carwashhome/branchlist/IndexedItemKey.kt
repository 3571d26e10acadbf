/*
 * Turns a list index into a key built from that index and its item.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist

private class IndexedItemKey(
    val key: (index: Int, item: Any) -> Any,
    val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
