/*
 * Describes a service whose text is kept in string-keyed maps, plus icon, status and type strings.
 */
package com.dorverex.user.data.models.service

import java.util.HashMap

/**
 * Only isSelected is mutable; it defaults to false, so callers can leave it out when constructing.
 */
data class Service(
    val desc: HashMap<String, String>,
    val icon: String?,
    val id: Int,
    val name: HashMap<String , String>,
    val version: String,
    val status : String,
    val soonIcon:String,
    val type:String,
    var isSelected:Boolean = false


)
