/*
 * Pairs a numbered string key with a map of values of any type.
 */
package com.dorverex.user.data.models.configurations

import java.io.Serializable
import java.util.HashMap

data class AppConfiguration(
    val id: Int,
    val key: String,
    val value: HashMap<String, Any>
) :Serializable
