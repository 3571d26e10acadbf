/*
 * Shows a one-day picker, titled with the given type, limited to the span from now to three months
 * ahead. The dates passed in seed start and end, and they preselect the calendar only when both
 * are present. When a day is picked, the range labels are hidden and the day is shown on its own.
 * Done sends the picked day as the pickup date together with the unchanged end from the
 * constructor. It then dismisses the sheet, or warns if nothing is selected.
 */
package com.dorverex.user.ui.sheets.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.andrewjapar.rangedatepicker.CalendarPicker
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.gone
import com.dorverex.user.app.helper.ktx.visible
import com.dorverex.user.app.helper.ktx.toCalendar
import com.dorverex.user.app.helper.ktx.toDateTime
import com.dorverex.user.databinding.BottomSheetCalendarBinding
import com.dorverex.user.ui.screens.base.BaseBottomSheet
import java.util.Calendar
import java.util.Date
import org.joda.time.DateTime

class SingleCalendarBottomSheet(
    private val pickupDate: DateTime? = null,
    private val returnDate: DateTime? = null,
    private val type: String? = null,
    private val onComplete: (pickupDate: DateTime, returnDate: DateTime?) -> Unit = { _, _ -> }
) : BaseBottomSheet<BottomSheetCalendarBinding>() {
    var start = pickupDate
    var end = returnDate

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> BottomSheetCalendarBinding
        get() = BottomSheetCalendarBinding::inflate

    override fun onBottomSheetCreated(view: View, savedInstanceState: Bundle?) = binding.run {
        val startDate = Calendar.getInstance().time
        // The end of the range is three months from the moment the sheet is built. For example, 20
        // Jun gives 20 Sep.
        val endDate = Calendar.getInstance().run {
            time = startDate
            add(Calendar.MONTH, 3)
            time
        }

        calendarView.setMode(CalendarPicker.SelectionMode.SINGLE)
        btnSearch.text = getString(R.string.done)
        txtTitle.text = "Choose $type Date"
        calendarView.setRangeDate(startDate, endDate)
        // The preselection is applied only when both dates were passed in.
        if (start != null && end != null) {
            calendarView.setSelectionDate(start!!.toCalendar().time, end!!.toCalendar().time)
        }

        // The listener ignores its arguments and reads the calendar's selectedDate pair. When
        // either half is null, the first half is shown as a Joda LocalDate string such as
        // 2024-06-20.
        calendarView.setOnStartSelectedListener { _, _ ->
            if (calendarView.selectedDate.first == null || calendarView.selectedDate.second == null) {
                hideDates()
                txtSelectDate.text =
                    (calendarView.selectedDate.first as Date).toDateTime().toLocalDate().toString()
                txtSelectDate.visible()
            }
        }

        btnSearch.setOnClickListener {
            // The picked day is stored in start and passed on with end exactly as received. With
            // no selection, a message is shown instead, and the button's reset is called so the
            // sheet stays open.
            if (calendarView.selectedDate.first != null) {
                val dateTime = (calendarView.selectedDate.first as Date).toDateTime().apply {
                    start = this
                }
                onComplete.invoke(dateTime, end)
                dismiss()
            } else {
                hideDates()
                txtSelectDate.visible()
                showMessage(getString(R.string.please_select_dates))
                btnSearch.reset()
            }
        }
    }

    // Hides the range-style views, leaving txtSelectDate as the only date display in single mode.
    private fun hideDates() = binding.run {
        txtPickupDate.gone()
        txtReturnDate.gone()
        dashedLine.gone()
        txtNumOfDays.gone()
    }
}
