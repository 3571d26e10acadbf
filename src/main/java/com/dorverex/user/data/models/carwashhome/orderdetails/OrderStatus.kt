/*
 * Serializable order status with a name map, an icon, an id and a textColor held as a plain
 * string.
 */
package com.dorverex.user.data.models.carwashhome.orderdetails

import java.io.Serializable
import java.util.HashMap

data class OrderStatus(
    val name: HashMap<String, String>,
    val icon: String,
    val id: Int,
    val textColor:String
):Serializable
