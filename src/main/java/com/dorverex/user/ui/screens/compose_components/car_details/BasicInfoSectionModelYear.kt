/*
 * Renders one fixed-width lazy-list item that pairs the car company's logo with the model year
 * shown as text.
 */
package com.dorverex.user.ui.screens.compose_components.car_details

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorverex.user.data.models.car.CarDetails

/**
 * Shows the car's model year next to the company logo
 */
class BasicInfoSectionModelYear(
    private val adaptiveWidth: Float,
    private val car: CarDetails,
) {
    @Composable
    fun invoke(item: LazyItemScope) {
        // The width is adaptiveWidth read as dp, so 80f gives 80.dp, the same sizing the
        // specification items use.
        BasicInfoItem(
            Modifier.width(adaptiveWidth.dp),
            car.company.logo,
            text = car.modelYear.toString(),
        )
    }
}
