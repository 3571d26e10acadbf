/*
 * Hour slot of a home-wash day, with a radio-selection flag and a state derived from count.
 */
package com.dorverex.user.data.models.carwashhome.shifts

import com.dorverex.user.ui.screens.carwashhome.typeandservice.order.HoursState

data class HoursItem(
        val count: Int,
        val slotId: Int,
        val from: String,
        val to: String,
        var isCheckedRadioButton: Boolean = false,
) {
    val state: HoursState
        get() {
            // Count 11 or more is Available, 1 to 10 is Limit, and zero or below is Busy.
            return when {
                (count > 10) -> HoursState.Available
                (count > 0) -> HoursState.Limit
                else -> HoursState.Busy
            }
        }
}
