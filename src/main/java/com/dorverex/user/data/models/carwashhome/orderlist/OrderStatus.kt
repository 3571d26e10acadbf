/*
 * Order status record: an id, a string-keyed name map, an icon, and a text colour string.
 */
package com.dorverex.user.data.models.carwashhome.orderlist

import java.io.Serializable

data class OrderStatus(
    val name: HashMap<String, String>,
    val icon: String,
    val id: Int,
    val textColor: String
): Serializable
