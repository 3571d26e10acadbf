/*
 * Holds one review: the creation time as a raw string, the text, a float score, and the author's
 * id and name; lastName may be null.
 */
package com.dorverex.user.data.models.rating

data class Review(
    val createdAt: String,
    val review: String,
    val score: Float,
    val userId: Int,
    val firstName: String,
    val lastName: String?
)
