/*
 * Request body that sends a list of integer-scored RatingResult entries together with one review
 * text.
 */
package com.dorverex.user.data.models.rating

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class RateOrderRequestNetwork(
    val rates: List<RatingResult>,
    val review: String,
) : RequestBodyNetwork
