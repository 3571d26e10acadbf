/*
 * Serializable order location that pairs a string-keyed title map with an address, coordinates and
 * icon.
 */
package com.dorverex.user.data.models.order.order_details

import java.io.Serializable
import java.util.HashMap

data class OrderLocation(
    val title: HashMap<String, String>,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val icon: String
) : Serializable
