/*
 * Serializable payment method with a name map, a non-null icon and an integer id.
 */
package com.dorverex.user.data.models.carwashhome.orderdetails

import java.io.Serializable
import java.util.HashMap

data class PaymentMethod(
    val name: HashMap<String, String>,
    val icon: String,
    val id: Int
) : Serializable
