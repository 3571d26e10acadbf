/*
 * Holds one car type's id, icon, logo and a string-keyed map of names.
 */
package com.dorverex.user.data.models.carwashorderlist

import java.io.Serializable
import java.util.HashMap

data class CarType(
    val id: Int,
    val icon: String,
    val logo: String,
    val name: HashMap<String, String>
) : Serializable
