/*
 * Trims and annotates a list of days in place. If the first day is today, it drops hour slots that
 * start before the current server hour. It then sets each day's avgStations from that day's slot
 * counts. Only the first element is checked against today.
 */
package com.dorverex.user.data.models.carwashhome.shifts

import android.content.Context

import com.dorverex.user.app.helper.ktx.getDate2
import com.dorverex.user.app.helper.ktx.isToday
import com.dorverex.user.app.helper.ktx.toDateTimeFromString
import com.dorverex.user.data.models.country.Country

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalTime

fun List<WashHomeShifts>.filterToadyShiftFromPastHoursAndCalculateAvgStationsForEachShift(
        context: Context,
        country: Country
) {
    if (this.isEmpty()) return

    //Timezone
    val hoursOffset = country.offsetHours + 1

    val isToday = this[0].dayDate
            .toDateTimeFromString("yyyy-M-d'T'H:mm:ss.SSS'Z'")
            .toDate()
            .isToday
    if (isToday) {
        // UTC now, shifted by hoursOffset and cut to the whole hour, so a slot starting this hour
        // compares equal and is kept.
        val serverNow = DateTime
                .now()
                .withZone(DateTimeZone.UTC)
                .plusHours(hoursOffset)
                .withMinuteOfHour(0)
                .withSecondOfMinute(0)
                .toString()

        val dateTotalTimePast = serverNow.getDate2(
                "H:mm",
                context
        )

        // Index of the first hour that has not started yet, or -1 if all are past
        val joda = this[0].hours
                .map { LocalTime(it.from) }
                .indexOfFirst { LocalTime(dateTotalTimePast) <= it }

        // Keeps the slots from joda onward; at 9:00, slots 8:00, 9:00 and 10:00 become 9:00 and
        // 10:00.
        this[0].hours = if (joda >= 0) this[0].hours.subList(
                joda,
                this[0].hours.size
        ) else mutableListOf()
    }

    // Each day's total count, at the same index as its day.
    val orderList = arrayListOf<Int>()
    for (i in this) {
        var sum = 0
        i.hours.forEach {
            sum += it.count
        }
        orderList.add(sum)
    }

    //Set avg stations for each day
    for ((index, item) in this.withIndex()) {
        val list = arrayListOf<HoursItem>()
        item.hours.forEach {
            if (it.count > 0) {
                list.add(it)
            }
        }
        // Integer division over the slots with a positive count: counts 5, 0 and 3 give 8 / 2 = 4,
        // and a day with no positive slots gets 0.
        item.avgStations = if (list.size == 0) 0 else orderList[index] / list.size
    }
}
