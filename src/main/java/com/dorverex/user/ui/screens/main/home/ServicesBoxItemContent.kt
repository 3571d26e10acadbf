/*
 * Composes one service entry of a lazy list, looked up by index and shown through ServiceItem with
 * the shared click callback.
 */
package com.dorverex.user.ui.screens.main.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dorverex.user.data.models.service.Service

class ServicesBoxItemContent(
    private val items: List<Service>,
    private val onServiceClicked: (Service) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        // p2 is the item index and must lie within items, or the lookup throws.
        val service = items[p2]
        ServiceItem(service = service, onServiceClicked = onServiceClicked)
    }
}
