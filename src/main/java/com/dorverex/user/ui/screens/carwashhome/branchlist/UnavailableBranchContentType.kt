/*
 * Returns a null content type for every index; an index outside items throws first.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist

class UnavailableBranchContentType(
    private val items: List<Any>
): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
