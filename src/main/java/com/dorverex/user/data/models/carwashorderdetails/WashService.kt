/*
 * Describes one wash service by an id and an icon, with maps for its name and description.
 */
package com.dorverex.user.data.models.carwashorderdetails

import java.io.Serializable

data class WashService(
    val serviceDesc:HashMap<String,String>,
    val icon:String,
    val id:Int,
    val serviceName:HashMap<String,String>,
) : Serializable
