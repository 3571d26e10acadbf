/*
 * Describes a node in an area tree, with its child nodes in the nested areas list.
 */
package com.dorverex.user.data.models.area

import java.util.HashMap

data class Area(
    val id: Int,
    val name: HashMap<String, String>,
    val parentId: Int?,
    val hasChild: Boolean,
    val areas: List<Area>?,
    var isExpanded : Boolean = false
)
