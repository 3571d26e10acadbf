package com.dorverex.user.ui.screens.spot_rental.filter

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.dorverex.user.data.models.cartype.Type
import com.dorverex.user.ui.screens.compose_components.filter_screen.CarTypeItemFilter

/**
 * Lazy-list item content for one car type card in [FilterScreen]; a card is shown as selected
 * only while "all car types" is not selected.
 */
class CarTypeItemContent(
    private val items: List<Type>,
    private val cardWidth: Dp,
    private val selectedCarTypesIds: List<Int>,
    private val isAllCarTypesSelected: Boolean,
    private val onCarTypeSelected: Function1<Type, Unit>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from the lazy list and must be below items.size, or this throws.
        val carType = items[index]
        CarTypeItemFilter(
            modifier = Modifier.width(cardWidth),
            carType = carType,
            isSelected = selectedCarTypesIds.contains(carType.id) && !isAllCarTypesSelected,
            onCarTypeSelected = onCarTypeSelected
        )
    }

}
