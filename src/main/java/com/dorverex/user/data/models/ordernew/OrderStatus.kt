/*
 * Holds an order state with per-language names, plus icon and text colour strings.
 */
package com.dorverex.user.data.models.ordernew

import java.io.Serializable

data class OrderStatus(
    val name: HashMap<String, String>,
    val icon: String,
    val id: Int,
    val textColor: String
) : Serializable
