/*
 * Holds one review's text, author name, profile picture string and id for Serializable branch
 * details.
 */
package com.dorverex.user.data.models.carwashhome.branchdetails

import java.io.Serializable

data class ReviewsItem(
    val review: String,
    val profilePic: String,
    val id: Int,
    val username: String
) : Serializable
