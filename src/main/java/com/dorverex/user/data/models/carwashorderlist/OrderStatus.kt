/*
 * Describes an order's status with an id, an icon, a text color string and a map of names.
 */
package com.dorverex.user.data.models.carwashorderlist

import java.io.Serializable
import java.util.HashMap

data class OrderStatus(
    val name: HashMap<String, String>,
    val icon: String,
    val id: Int,
    val textColor: String
) : Serializable
