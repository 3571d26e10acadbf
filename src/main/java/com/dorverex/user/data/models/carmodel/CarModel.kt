/*
 * Serializable car model pairing an id and string-keyed name with a Type and a seat count.
 */
package com.dorverex.user.data.models.carmodel

import com.dorverex.user.data.models.cartype.Type
import java.io.Serializable
import java.util.HashMap

data class CarModel(
    val id: Int,
    val name: HashMap<String, String>,
    val carType: Type,
    val seatsCount: Int,
): Serializable
