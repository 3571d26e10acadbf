package com.dorverex.user.ui.screens.compose_components.order

/**
 * One chip of the order list filter row; its position in the list is the filter index.
 */
data class FilterOrderItem(
    val title: String
)
