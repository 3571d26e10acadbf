package com.dorverex.user.ui.screens.compose_components.car_details

/**
 * Default content type of the specification items: none
 */
object BasicInfoSectionItemContentTypeDefault : Function1<Any?, Nothing?> {
    /**
     * Returning null for every item gives all specifications one shared content type.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
