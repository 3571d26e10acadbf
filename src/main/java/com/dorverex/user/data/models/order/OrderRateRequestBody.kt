/*
 * Network request body with service type, integer score and comment defaulting to null.
 */
package com.dorverex.user.data.models.order

import com.dorverex.user.app.helper.network.RequestBodyNetwork

data class OrderRateRequestBody(
    val serviceType: String,
    val score: Int,
    val comment: String? = null,
) : RequestBodyNetwork
