/*
 * Turns a lazy list index into a content type by applying contentType to that item.
 */
package com.dorverex.user.ui.screens.main.home

class ServicesBoxItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return contentType(items[p1])
    }
}
