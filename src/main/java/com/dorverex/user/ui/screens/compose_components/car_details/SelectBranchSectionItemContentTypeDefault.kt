package com.dorverex.user.ui.screens.compose_components.car_details

/**
 * Default content type of the branch items: none
 */
object SelectBranchSectionItemContentTypeDefault : Function1<Any?, Nothing?> {
    /**
     * Returning null for every item gives all branches one shared content type.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
