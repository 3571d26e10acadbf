/*
 * Describes a wash service with string-keyed name and description maps and an optional icon.
 */
package com.dorverex.user.data.models.carwashbranchpackage

import java.io.Serializable
import java.util.HashMap

/**
 * Stays Serializable because CarWashBranchPackage, also Serializable, holds one.
 */
data class WashService(
	val id:Int,
	val serviceName:HashMap<String,String>,
	val serviceDesc:HashMap<String,String>,
	val icon:String?
):Serializable
