package com.dorverex.user.ui.screens.compose_components.car_details

import com.dorverex.user.data.models.branch.AvailableBranch

/**
 * Maps an index to the content type of the branch at that index
 */

class SelectBranchSectionItemContentTypeLookup(
    private val contentType: (AvailableBranch) -> Any?,
    private val items: List<AvailableBranch>
) : Function1<Int, Any?> {
    /**
     * An index outside items throws IndexOutOfBoundsException; the lambda decides each branch's
     * type.
     */
    override fun invoke(p1: Int): Any? {
        return contentType.invoke(items[p1])
    }
}
