/*
 * Turns a lazy list index into a key by applying key to that item.
 */
package com.dorverex.user.ui.screens.main.home

class ServicesBoxItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return key(items[p1])
    }
}
