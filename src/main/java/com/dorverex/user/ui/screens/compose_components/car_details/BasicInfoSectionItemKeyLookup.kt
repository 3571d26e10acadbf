package com.dorverex.user.ui.screens.compose_components.car_details

import com.dorverex.user.data.models.car.Specification

/**
 * Maps an index to the key of the specification at that index
 */
class BasicInfoSectionItemKeyLookup(private val key: (Specification) -> Any?, private val items: List<Specification>) : Function1<Int, Any?> {
    /**
     * An index outside items throws IndexOutOfBoundsException, because no range check is made.
     */
    override fun invoke(p1: Int): Any? {
        return key.invoke(items[p1])
    }
}
