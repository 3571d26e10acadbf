package com.dorverex.user.ui.screens.carwashhome.branchlist.components

import com.dorverex.user.data.models.carwashhome.branchdetails.items.Items

// Maps a list index to the content type of the item at that index.
private class ItemContentTypeLambda(
    private val contentType: (Items) -> Any?,
    private val items: List<Items>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The index must be in 0 until items.size, or List.get throws before contentType runs.
        return contentType(items[index])
    }
}
