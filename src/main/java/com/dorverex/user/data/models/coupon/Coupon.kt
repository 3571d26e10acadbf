/*
 * Models a coupon as Serializable; isSelected is the only mutable field, defaulting to false.
 */
package com.dorverex.user.data.models.coupon

import java.io.Serializable
import java.util.HashMap

data class Coupon(
    val code: String,
    val id: Int? = null,
    val name: HashMap<String, String>,
    val percentage: Int,
    var isSelected: Boolean = false
) : Serializable
