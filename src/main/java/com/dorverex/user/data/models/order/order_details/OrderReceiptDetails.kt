/*
 * Serializable receipt line holding a string-keyed label map, a numeric value and a text color.
 */
package com.dorverex.user.data.models.order.order_details

import java.io.Serializable
import java.util.HashMap

data class OrderReceiptDetails(
    val key: HashMap<String, String>,
    val value: Float,
    val textColor: String
) : Serializable
