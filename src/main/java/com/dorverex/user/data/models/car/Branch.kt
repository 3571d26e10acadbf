/*
 * Carries a branch's location, contact details and delivery or receive options as a serializable
 * value.
 */
package com.dorverex.user.data.models.car

import java.io.Serializable
import java.util.HashMap

/**
 * hasRecieve and both fees have defaults, but deliveryMinDays has none and must be passed, even as
 * null.
 */
data class Branch(
    val email: String,
    val id: Int,
    val latitude: Double,
    val longitude: Double,
    val address: String,
    val name: HashMap<String, String>,
    val hasDelivery: Boolean,
    val hasRecieve: Boolean? = false,
    val deliveryFee: Float? = null,
    val recieveFee: Float? = null,
    val deliveryMinDays: Int?,
): Serializable
