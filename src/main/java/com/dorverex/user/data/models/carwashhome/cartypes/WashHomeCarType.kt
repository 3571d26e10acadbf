/*
 * Serializable car type with a name map, two nullable icons, a non-null logo and a mutable
 * isSelected flag that defaults to false.
 */
package com.dorverex.user.data.models.carwashhome.cartypes

import java.io.Serializable
import java.util.HashMap

data class WashHomeCarType(
    val name: HashMap<String, String>,
    val icon: String?,
    val bigIcon:String?,
    val logo:String,
    val id:Int,
    var isSelected:Boolean=false
):Serializable
