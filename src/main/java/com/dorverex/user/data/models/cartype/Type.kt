/*
 * Serializable car type: id, string-keyed name map, nullable logo and icon.
 */
package com.dorverex.user.data.models.cartype

import java.io.Serializable
import java.util.HashMap

data class Type(
    val id: Int,
    val name: HashMap<String, String>,
    val logo: String?,
    val icon: String?
) : Serializable
