/*
 * Holds a date string and day number with mutable availability and selection flags.
 */
package com.dorverex.user.data.local.models

data class WashBranchDate(
    val date: String,
    val day: Int,
    var haveTimes: Boolean,
    var isSelected: Boolean = false
)
