/*
 * A key function that returns null for every item, whatever it is given.
 */
package com.dorverex.user.ui.screens.main.home

object ServicesBoxItemKeyDefault : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
