/*
 * Prices a wash service and carries a mutable isSelected flag, false by default.
 */
package com.dorverex.user.data.models.carwashbranchpackage

import java.io.Serializable

data class CarWashBranchPackage(
	val id:Int,
	val washService:WashService,
	val price:Float,
	var isSelected:Boolean = false
):Serializable
