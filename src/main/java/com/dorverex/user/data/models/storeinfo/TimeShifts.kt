/*
 * Holds one time range within a day, with from and to kept as strings and a nullable deletedAt
 * string.
 */
package com.dorverex.user.data.models.storeinfo

data class TimeShifts(
    val deletedAt: String?,
    val from: String,
    val id: Int,
    val to: String
)
