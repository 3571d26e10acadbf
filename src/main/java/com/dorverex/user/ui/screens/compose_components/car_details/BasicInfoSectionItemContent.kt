/*
 * Draws the specification at a given index as a fixed-width item with an icon and text for a lazy
 * list. The list and the width are set at construction, and each call only reads them.
 */
package com.dorverex.user.ui.screens.compose_components.car_details

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorverex.user.data.models.car.Specification

/**
 * Shows one specification of the car by its icon and displayed name
 */
class BasicInfoSectionItemContent(
    private val items: List<Specification>,
    private val adaptiveWidth: Float
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // An index outside items throws, so callers must pass indexes below items.size.
        val item = items[index]
        BasicInfoItem(
            Modifier.width(adaptiveWidth.dp),
            item.icon,
            text = item.getDisplayedName()
        )
    }
}
