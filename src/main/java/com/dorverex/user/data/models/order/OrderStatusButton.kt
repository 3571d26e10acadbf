/*
 * Serializable button data: id, string-keyed name map, plus text color, icon and background
 * strings.
 */
package com.dorverex.user.data.models.order

import java.io.Serializable
import java.util.HashMap

data class OrderStatusButton(
    val id: Int,
    val name: HashMap<String,String>,
    val textColor: String,
    val icon: String,
    val backgroundColor: String,
) : Serializable
