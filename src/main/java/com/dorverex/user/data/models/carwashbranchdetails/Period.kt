/*
 * Per-day branch entry with from and to strings and closed flag.
 */
package com.dorverex.user.data.models.carwashbranchdetails

data class Period(
    val branchId: Int,
    val closed: Boolean,
    val from: String,
    val id: Int,
    val to: String,
    val day: Int
)
