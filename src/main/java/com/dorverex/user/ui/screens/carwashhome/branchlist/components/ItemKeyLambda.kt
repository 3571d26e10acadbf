package com.dorverex.user.ui.screens.carwashhome.branchlist.components

import com.dorverex.user.data.models.carwashhome.branchdetails.items.Items

// Maps a list index to the key of the item at that index.
private class ItemKeyLambda(
    private val key: (Any) -> Any,
    private val items: List<Items>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // The index must be in 0 until items.size, or List.get throws before key runs.
        return key(items[index])
    }
}
