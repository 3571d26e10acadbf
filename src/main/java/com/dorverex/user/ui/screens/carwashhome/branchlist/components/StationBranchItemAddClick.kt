/*
 * Wraps an add-to-cart callback as a function object of type (Items) -> Unit, passing each item
 * through unchanged.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist.components

import com.dorverex.user.data.models.carwashhome.branchdetails.items.Items

/**
 * Forwards an item's add click to [onAddItemToCartClicked].
 */
internal class StationBranchItemAddClick(
    private val onAddItemToCartClicked: (Items) -> Unit,
) : (Items) -> Unit {
    override fun invoke(item: Items) = onAddItemToCartClicked(item)
}
