/*
 * One opening period with nullable from and to strings, a day number and a closed flag.
 */
package com.dorverex.user.data.models.carwashbranches

data class PeriodsItem(

	val from: String?,
	val to: String?,
	val day: Int,
	val closed: Boolean
)
