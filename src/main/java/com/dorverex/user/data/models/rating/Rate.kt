/*
 * Holds a rate's id, its name as a string-to-string map, and a float score.
 */
package com.dorverex.user.data.models.rating

import java.util.HashMap

data class Rate(
    val id: Int,
    val name: HashMap<String, String>,
    val score: Float
)
