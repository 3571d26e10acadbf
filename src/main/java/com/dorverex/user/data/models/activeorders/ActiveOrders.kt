/*
 * Holds one active order as an immutable record; it is Serializable because every field, including
 * both HashMaps, is serializable.
 */
package com.dorverex.user.data.models.activeorders

import java.io.Serializable
import java.util.HashMap

data class ActiveOrders(
    val orderId: Int,
    val icon: String,
    val start: String,
    val reservationNumber: String,
    val description: HashMap<String, String>,
    val title: HashMap<String, String>,
    val type: String
) : Serializable {
}
