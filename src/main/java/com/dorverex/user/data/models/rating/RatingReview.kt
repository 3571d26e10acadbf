/*
 * Groups rating data: the rater count, a string-keyed name map, the Rate entries, the Review
 * entries and a float overall average.
 */
package com.dorverex.user.data.models.rating

import java.util.HashMap

data class RatingReview(
    val numberOfRaters: Int,
    val rateName: HashMap<String, String>,
    val rates: List<Rate>,
    val reviews: List<Review>,
    val totalAvg: Float
)
