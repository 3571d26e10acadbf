/*
 * A serializable aggregate rating that holds an average, a count and a string-keyed rate name.
 */
package com.dorverex.user.data.models.car

import java.io.Serializable

data class CarRating(
    val totalAvg: Float,
    val numOfRates: Int,
    val rateName: HashMap<String, String>
) : Serializable
