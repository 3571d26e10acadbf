package com.dorverex.user.ui.screens.compose_components.car_details

import com.dorverex.user.data.models.branch.AvailableBranch

/**
 * Maps an index to the key of the branch at that index
 */
class SelectBranchSectionItemKeyLookup(private val key: (AvailableBranch) -> Any?, private val items: List<AvailableBranch>) : Function1<Int, Any?> {
    /**
     * An index outside items throws IndexOutOfBoundsException, because no range check is made.
     */
    override fun invoke(p1: Int): Any? {
        return key.invoke(items[p1])
    }
}
