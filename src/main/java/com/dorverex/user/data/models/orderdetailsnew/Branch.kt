/*
 * Describes a branch by its coordinates, name map, delivery and receive availability, their fees
 * and minimum delivery days.
 */
package com.dorverex.user.data.models.orderdetailsnew

import java.io.Serializable
import java.util.HashMap

/**
 * Every field is non-null, and a Branch can be Java-serialized.
 */
data class Branch(
    val address: String,
    val latitude: Double,
    val name: HashMap<String, String>,
    val id: Int,
    val longitude: Double,
    val hasDelivery: Boolean,
    val hasRecieve: Boolean,
    val deliveryFee: Float,
    val recieveFee: Float,
    val deliveryMinDays: Int
) : Serializable
