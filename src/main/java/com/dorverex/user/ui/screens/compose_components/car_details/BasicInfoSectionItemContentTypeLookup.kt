package com.dorverex.user.ui.screens.compose_components.car_details

import com.dorverex.user.data.models.car.Specification

/**
 * Maps an index to the content type of the specification at that index
 */
class BasicInfoSectionItemContentTypeLookup(
    private val contentType: (Specification) -> Any?
    ,
    private val items: List<Specification>
) : Function1<Int, Any?> {
    /**
     * An index outside items throws IndexOutOfBoundsException; the lambda decides each item's
     * type.
     */
    override fun invoke(p1: Int): Any? {
        return contentType.invoke(items[p1])
    }
}
