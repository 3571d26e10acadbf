/*
 * Describes one selectable wash service package, with its name, tags, optional icon and starting
 * price.
 */
package com.dorverex.user.data.models.carwashhome.servicepackage

import java.io.Serializable
import java.util.HashMap

/**
 * isSelected is the only var and defaults to false; because it is a constructor property, it
 * counts in equals and hashCode.
 */
data class WashHomeServicePackage(
    val serviceTags: List<HashMap<String, String>>,
    val name: HashMap<String, String>,
    val icon: String?,
    val initPrice: Float,
    val id: Int, var isSelected:Boolean = false
):Serializable
