/*
 * Serializable type entry with name, icon and id, plus a mutable isSelected flag that starts
 * false.
 */
package com.dorverex.user.data.models.carwashbranchdetails

import java.io.Serializable
import java.util.HashMap

data class TypesItem(
    val name: HashMap<String, String>,
    val icon: String?,
    val id: Int,
    var isSelected: Boolean = false
) : Serializable
