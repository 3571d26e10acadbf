/*
 * Describes one day's hours as a closed flag plus a mutable list of time ranges.
 */
package com.dorverex.user.data.models.storeinfo

data class Shift(
    val closed: Boolean,
    val day: Int,
    var shifts: ArrayList<TimeShifts>
)
