/*
 * Draws one car of a lazy list, chosen by index, and passes through the favourite, click and
 * currency values it was built with.
 */
package com.dorverex.user.ui.screens.spot_rental.carlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorverex.user.data.models.car.Car
import com.dorverex.user.ui.screens.compose_components.car_list.CarRentItem

class CarRentItemContent(
    private val items: List<Car>,
    private val favouriteCarsIds: List<String>,
    private val onCarFavoriteClicked: (String) -> Unit,
    private val currency: String,
    private val onCarClicked: (Car) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws, so callers may pass only indices below the list size.
        val item = items[index]
        // animateItem exists only in LazyItemScope, so the modifier is built inside the scope
        // passed in.
        val animateItemModifier = with(scope) { Modifier.animateItem() }
        // The favourite flag comes from a linear membership check of the car id against
        // favouriteCarsIds.
        CarRentItem(
            car = item,
            isFavorite = item.id in favouriteCarsIds,
            onFavoriteClicked = onCarFavoriteClicked,
            currency = currency,
            onClick = onCarClicked,
            modifier = animateItemModifier
        )
    }
}
