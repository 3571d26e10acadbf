/*
 * Renders a shift's hours as a grid of fixed-width, selectable hour items, but only while its tab
 * is selected. The class is built with the shift data, the selection indices and a callback, then
 * called as a composable. One running index walks the hours list through the full rows and then
 * the trailing row, so each hour is drawn once, in order. Taps go straight to onHourItemSelected.
 */
package com.dorverex.user.ui.screens.carwashhome.typeandservice.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorverex.user.data.models.carwashhome.shifts.HoursItem
import com.dorverex.user.data.models.carwashhome.shifts.WashHomeShifts

import java.util.Locale

class WashShiftHoursContent(
    private val washHomeShifts: WashHomeShifts,
    private val locale: Locale,
    private val selectedHourIndex: Int,
    private val confirmedScheduleIndex: Int,
    private val selectedScheduleIndex: Int,
    private val onHourItemSelected: (HoursItem) -> Unit
) {
    @Composable
    operator fun invoke(contentScope: AnimatedContentScope, isSelected: Boolean) {
        // Nothing is emitted for an unselected tab, and contentScope is never read.
        if (isSelected.not()) return

        val availableHours = washHomeShifts.hours

        // Hours are laid out in rows of three, with a trailing row for any remainder
        val fullRows = availableHours.size / 3
        // For example, 7 hours give fullRows = 2 and remainingHours = 1, which makes two rows of
        // three followed by a row holding one item.
        val remainingHours = availableHours.size % 3
        // This is a plain local, not Compose state. It restarts at 0 on each recomposition and is
        // advanced inside both loops, so it always matches a position in availableHours.
        var currentIndex = 0

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            repeat(fullRows) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    repeat(3) {
                        // An hour is highlighted only when its index matches and the schedule
                        // being shown is the confirmed one, so the same index in another schedule
                        // stays unmarked.
                        HourItem(
                            modifier = Modifier.width(95.dp),
                            hoursItem = availableHours[currentIndex],
                            locale = locale,
                            isSelected = currentIndex == selectedHourIndex && confirmedScheduleIndex == selectedScheduleIndex,
                            onItemSelected = onHourItemSelected
                        )
                        currentIndex++
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))
            }

            if (remainingHours > 0) {
                // Start arrangement with explicit spacers keeps a partial row left-aligned instead
                // of spreading it out like a full row.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    repeat(remainingHours) {
                        HourItem(
                            modifier = Modifier.width(95.dp),
                            hoursItem = availableHours[currentIndex],
                            locale = locale,
                            isSelected = currentIndex == selectedHourIndex && confirmedScheduleIndex == selectedScheduleIndex,
                            onItemSelected = onHourItemSelected
                        )

                        // The spacer also follows the last item.
                        Spacer(modifier = Modifier.width(8.dp))
                        currentIndex++
                    }
                }
            }
        }
    }
}
