/*
 * Lets the user pick a start day for a car package and derives the return day from the package's
 * length, within a window of three months. onBottomSheetCreated shows the package's validity
 * dates, limits the calendar, and restores any interval already stored on the package. It then
 * wires a start listener and the submit button. The start and end fields are shared by the
 * listener, validateDates and the submit handler. Only the listener assigns them, so nothing can
 * be submitted until a start day has been tapped in this sheet.
 */
package com.dorverex.user.ui.sheets.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorverex.user.app.helper.ktx.gone
import com.dorverex.user.app.helper.ktx.visible
import com.dorverex.user.app.helper.ktx.getDate
import com.dorverex.user.app.helper.ktx.getDateTimeFromDate
import com.dorverex.user.app.helper.ktx.getMonthDayYearDate
import com.dorverex.user.app.helper.ktx.toCalendar
import com.dorverex.user.app.helper.ktx.toCalendarDate
import com.dorverex.user.app.helper.ktx.toDate
import com.dorverex.user.app.helper.ktx.toDateTime
import com.dorverex.user.data.models.carpackage.CarPackage
import com.dorverex.user.databinding.BottomSheetCalendarPackageBinding
import com.dorverex.user.ui.screens.base.BaseBottomSheet
import java.util.Calendar
import org.joda.time.DateTime

class PackageCalendarBottomSheet(
    private val carPackage: CarPackage = CarPackage(0, HashMap(), HashMap(), "", 0, "", type = ""),
    private val onComplete: (start: DateTime, end: DateTime) -> Unit = { _, _ -> },
) : BaseBottomSheet<BottomSheetCalendarPackageBinding>() {
    var start: DateTime? = null
    var end: DateTime? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> BottomSheetCalendarPackageBinding
        get() = BottomSheetCalendarPackageBinding::inflate

    override fun onBottomSheetCreated(view: View, savedInstanceState: Bundle?) = binding.run {
        txtValidDateStart.text = carPackage.startDate.getDate("d/M/yyyy", requireContext())
        txtValidDateEnd.text = carPackage.endDate.getDate("d/M/yyyy", requireContext())

        // The selectable range starts today if the package has already started
        val startDate: DateTime =
            if (carPackage.startDate.getDateTimeFromDate().toLocalDate()
                    .isBefore(DateTime.now().toLocalDate())
            ) {
                // If the package start is earlier than today, the window opens at the current
                // date-time, so past days cannot be picked. Otherwise it opens at the package's
                // own start date.
                DateTime.now()
            } else {
                carPackage.startDate.getDateTimeFromDate().toCalendarDate().toDate()
            }

        // The window closes three months after its opening day. For example, an opening day of 10
        // Jan gives a last day of 10 Apr.
        val endDate = Calendar.getInstance().apply {
            time = startDate.toCalendar().time
            add(Calendar.MONTH, 3)
        }.time

        calendarViewPackage.setRangeDate(startDate.toDate(), endDate)

        // Both interval bounds must be present to preselect and label them. A half-set interval is
        // ignored, and the labels keep whatever the layout shows.
        if (carPackage.intervalStartDate != null && carPackage.intervalEndDate != null) {
            calendarViewPackage.setSelectionDate(
                carPackage.intervalStartDate!!.toDate(),
                carPackage.intervalEndDate!!.toDate()
            )
            binding.txtPickupDate.text =
                carPackage.intervalStartDate!!.getMonthDayYearDate()
            binding.txtReturnDate.text =
                carPackage.intervalEndDate!!.getMonthDayYearDate()
        }

        // The user chooses only the start, and the return day is always start plus numOfDays. For
        // example, 5 Mar with numOfDays 7 gives 12 Mar, which is then marked on the calendar as
        // the selection end.
        calendarViewPackage.setOnStartSelectedListener { startDate, _ ->
            start = startDate.toDateTime()
            val returnCalendar = Calendar.getInstance().apply {
                time = startDate
                add(Calendar.DAY_OF_MONTH, carPackage.numOfDays)
            }
            end = returnCalendar.time.toDateTime()

            calendarViewPackage.setSelectionDate(returnCalendar.time)

            // This has to run after start is assigned, because validateDates dereferences start
            // with !!.
            validateDates()
            binding.txtPickupDate.text = start!!.getMonthDayYearDate()
            binding.txtReturnDate.text = end!!.getMonthDayYearDate()
        }

        // A tap does nothing while either field is null. A restored interval does not count,
        // because it never fills start or end.
        binding.btnSubmit.setOnClickListener {
            if (start != null && end != null) {
                onComplete.invoke(start!!, end!!)
                dismiss()
            }
        }
    }

    // A start day later than the package's end date disables submit, shows the error and hides the
    // date labels. Any other start day reverses all five changes. The caller must set start first.
    private fun validateDates() = binding.run {
        if (start!!.isAfter(carPackage.endDate.getDateTimeFromDate().toCalendarDate().toDate())) {
            btnSubmit.setButtonEnabled(false)
            txtErrorMessage.visible()
            txtPickupDate.gone()
            txtReturnDate.gone()
            dashedLine.gone()
        } else {
            btnSubmit.setButtonEnabled(true)
            txtErrorMessage.gone()
            txtPickupDate.visible()
            txtReturnDate.visible()
            dashedLine.visible()
        }
    }
}
