/*
 * Describes an order action button as one Serializable value: a string-keyed text map, colors, an
 * icon and a redirect target, where only strokeColor may be null.
 */
package com.dorverex.user.data.models.order

import java.io.Serializable
import java.util.HashMap

data class OrderActionButton(
    val text: HashMap<String, String>,
    val textColor: String,
    val icon: String,
    val backgroundColor: String,
    val redirectTo: String,
    val strokeColor: String?
) : Serializable
