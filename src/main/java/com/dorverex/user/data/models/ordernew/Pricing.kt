/*
 * Holds one pricing tier; Car.getExactPricing treats from and to as inclusive day bounds.
 */
package com.dorverex.user.data.models.ordernew

import java.io.Serializable

data class Pricing(
    val id: Int,
    val from: Int,
    val to: Int,
    val pricePerDay: Float
): Serializable
