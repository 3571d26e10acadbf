/*
 * Pairs an id with a float score, unlike RatingResult, whose score is an Int.
 */
package com.dorverex.user.data.models.rating

data class Rating(
    val id: Int,
    val score: Float
)
