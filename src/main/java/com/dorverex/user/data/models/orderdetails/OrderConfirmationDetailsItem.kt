/*
 * Holds one confirmation row: an Int icon, a title and a value.
 */
package com.dorverex.user.data.models.orderdetails

data class OrderConfirmationDetailsItem(
    val icon: Int,
    val title: String,
    val value: String
)
