/*
 * Ignores its argument and returns null for every item.
 */
package com.dorverex.user.ui.screens.spot_rental.carlist

object CarListNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
