/*
 * Builds the card for one entry of a lazy list: looks up the branch item at the given index and
 * hands it, with the locale, currency and three cart callbacks, to ItemCard.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dorverex.user.data.models.carwashhome.branchdetails.items.Items
import java.util.Locale

// Renders one branch item card for the given list index.
private class StationItemContent(
    private val items: List<Items>,
    private val locale: Locale,
    private val currency: String,
    private val onAddItemToCartClicked: (Items) -> Unit,
    private val onPlusClicked: (Items) -> Unit,
    private val onMinusClicked: (Items) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val item = items[index]
        // Each callback is wrapped in a new lambda that forwards the item from ItemCard to the
        // matching constructor callback.
        ItemCard(
            item = item,
            locale = locale,
            currency = currency,
            onAddItemToCartClicked = { onAddItemToCartClicked(it) },
            onPlusClicked = { onPlusClicked(it) },
            onMinusClicked = { onMinusClicked(it) }
        )
    }
}
