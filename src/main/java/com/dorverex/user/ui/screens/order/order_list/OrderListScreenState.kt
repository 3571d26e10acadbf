/*
 * Immutable order-list UI state: refresh flag, loaded orders, and selected filter index.
 */
package com.dorverex.user.ui.screens.order.order_list

import com.dorverex.user.data.models.order.order_list.OrderListItem

data class OrderListScreenState(
    val isRefreshing: Boolean = false,
    val orderListItem: List<OrderListItem> = emptyList(),
    val selectedFilterOrderIndex: Int = 0
)
