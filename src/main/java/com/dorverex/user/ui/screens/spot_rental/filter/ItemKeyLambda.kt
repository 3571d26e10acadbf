package com.dorverex.user.ui.screens.spot_rental.filter

/** Maps a lazy-list index to the key of the item at that index. */
class ItemKeyLambda(private val key: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
    /**
     * The index must be below items.size, or items[index] throws.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
