/*
 * Describes an area by a string-keyed name map, an optional country and parentId, and a hasChild
 * flag.
 */
package com.dorverex.user.data.models.country

import java.io.Serializable
import java.util.HashMap

data class Area(
    val country: Country?,
    val hasChild: Boolean,
    val id: Int,
    val name: HashMap<String, String>,
    val parentId: Int?
) : Serializable
