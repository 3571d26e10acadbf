/*
 * Holds one wash service: string-keyed maps for name and description, plus a nullable price.
 */
package com.dorverex.user.data.models.carwashhome.orderdetails

import java.io.Serializable

data class WashService(
    val serviceDesc: HashMap<String,String>,
    val icon: String,
    val id:Int,
    val serviceName: HashMap<String, String>,
    val price: Float?
): Serializable
