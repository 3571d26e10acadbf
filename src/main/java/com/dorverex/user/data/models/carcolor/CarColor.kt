/*
 * Serializable car color record with a hex string, an id and a string-keyed name map.
 */
package com.dorverex.user.data.models.carcolor

import java.io.Serializable
import java.util.HashMap

/**
 * isSelected is the only mutable field, defaults to false, and takes part in data-class equality.
 */
data class CarColor(
    val hex: String,
    val id: Int,
    val name: HashMap<String, String>,
    var isSelected: Boolean = false
): Serializable
