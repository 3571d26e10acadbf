/*
 * Pairs an id with a whole-number score, the form RateOrderRequestNetwork carries in its rates
 * list.
 */
package com.dorverex.user.data.models.rating

data class RatingResult(
    val id: Int,
    val score: Int
)
