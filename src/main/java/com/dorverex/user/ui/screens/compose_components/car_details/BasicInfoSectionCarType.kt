/*
 * Renders the car-type cell of the basic information row: a BasicInfoItem, adaptiveWidth dp wide,
 * with car.model.carType's icon and its name resolved through getTextSafety with the current
 * composition's context.
 */
package com.dorverex.user.ui.screens.compose_components.car_details

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.data.models.car.CarDetails

/**
 * Shows the name of the car type next to its icon
 */
class BasicInfoSectionCarType(
    private val adaptiveWidth: Float,
    private val car: CarDetails,
) {
    /**
     * The LazyItemScope argument is not read; the width and the car both come from the
     * constructor.
     */
    @Composable
    fun invoke(item: LazyItemScope) {
        BasicInfoItem(
            Modifier.width(adaptiveWidth.dp),
            car.model.carType.icon,
            text = car.model.carType.name.getTextSafety(LocalContext.current),
        )
    }
}
