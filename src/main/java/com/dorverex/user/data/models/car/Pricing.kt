/*
 * Holds a from/to range with a per-day price and an optional total.
 */
package com.dorverex.user.data.models.car

import java.io.Serializable

data class Pricing(
    val from: Int,
    val pricePerDay: Float,
    val to: Int,
    val totalPrice: Float?
) : Serializable
