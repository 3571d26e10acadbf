/*
 * Serializable record with its name and description as string-keyed maps, and a nullable icon.
 */
package com.dorverex.user.data.models.carwashservices

import java.io.Serializable
import java.util.HashMap

data class CarWashService(
	val id:Int,
	val serviceName:HashMap<String,String>,
	val serviceDesc:HashMap<String,String>,
	val icon:String?
):Serializable
