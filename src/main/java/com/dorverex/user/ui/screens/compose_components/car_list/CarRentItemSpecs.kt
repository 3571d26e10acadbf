/*
 * Returns FlowRow content that emits one CarSpecItem for each entry of car.specifications, in list
 * order; an empty list gives an empty row.
 */
package com.dorverex.user.ui.screens.compose_components.car_list

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import com.dorverex.user.data.models.car.Car

// FlowRow content that shows one item per car specification
@OptIn(ExperimentalLayoutApi::class)
internal fun carRentItemSpecs(car: Car): @Composable FlowRowScope.() -> Unit = {
    for (spec in car.specifications) {
        CarSpecItem(spec = spec)
    }
}
