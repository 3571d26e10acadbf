/*
 * Serializable status: an integer id plus a string-to-string map of names.
 */
package com.dorverex.user.data.models.order

import java.io.Serializable
import java.util.HashMap

data class OrderStatus(
    val id: Int,
    val name: HashMap<String,String>,
):Serializable
