/*
 * Serializable car type for order details; unlike WashHomeCarType, its icon is non-null and it has
 * no selection flag.
 */
package com.dorverex.user.data.models.carwashhome.orderdetails

import java.io.Serializable
import java.util.HashMap

data class CarType(
    val name: HashMap<String, String>,
    val icon: String,
    val logo: String,
    val id: Int
) : Serializable
