/*
 * Serializable category with a string-keyed name map, a nullable logo and a car count.
 */
package com.dorverex.user.data.models.category

import java.io.Serializable
import java.util.HashMap

data class Category(
    val id:Int,
    val name: HashMap<String, String>,
    val logo: String?,
    val carCount: Int
): Serializable
