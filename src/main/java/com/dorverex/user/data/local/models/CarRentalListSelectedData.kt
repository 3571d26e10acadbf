/*
 * Bundles the rental dates, day count and chosen car id, all read-only.
 */
package com.dorverex.user.data.local.models

import org.joda.time.DateTime

data class CarRentalListSelectedData(
    val pickupDate: DateTime,
    val returnDate: DateTime,
    val totalRentalDays: Int,
    val selectedCarId: Int
)
