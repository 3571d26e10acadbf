/*
 * Adapts a per-item content-type function into a lookup by list index.
 */
package com.dorverex.user.ui.screens.spot_rental.carlist

class CarListItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
