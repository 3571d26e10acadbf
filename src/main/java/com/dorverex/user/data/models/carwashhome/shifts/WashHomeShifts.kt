/*
 * One day of home-wash shifts: its hour slots, its date string, a selection flag and avgStations,
 * which the list extension below sets from the slot counts.
 */
package com.dorverex.user.data.models.carwashhome.shifts

import android.content.Context

import com.dorverex.user.app.helper.ktx.getDate2
import com.dorverex.user.app.helper.ktx.getReadableDate

data class WashHomeShifts(
        var hours: List<HoursItem>,
        val dayDate: String,
        val day: Int,
        var isSelected: Boolean = false,
        var avgStations: Int = 0
) {
    fun getReadableDayName(context: Context): String =
            dayDate.getReadableDate(context)

    /**
     * Formats dayDate with the "d MMM" pattern, giving a day number and a short month name.
     */
    fun getReadableDateName(context: Context): String =
            dayDate.getDate2("d MMM", context)
}
