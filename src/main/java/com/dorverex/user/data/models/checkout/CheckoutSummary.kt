/*
 * Pairs an id and a string-to-string map with one float value.
 */
package com.dorverex.user.data.models.checkout

import java.io.Serializable
import java.util.HashMap

data class CheckoutSummary(
    val id: Int,
    val key: HashMap<String, String>,
    val value: Float,
) : Serializable
