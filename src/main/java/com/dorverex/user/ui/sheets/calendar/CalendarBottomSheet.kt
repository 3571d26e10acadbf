/*
 * Shows a bottom sheet where the user picks a pickup and return date range on a calendar limited
 * to the next three months, then hands both dates back through onComplete. The start and end
 * fields hold the current selection. They are seeded from the constructor, replaced by the range
 * listener and read by the search button. setPickupReturnDates and hideDates keep the summary
 * views in step with that selection, and txtSelectDate prompts the user whenever the summary is
 * hidden.
 */
package com.dorverex.user.ui.sheets.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.getMonthDayYearDate
import com.dorverex.user.app.helper.ktx.gone
import com.dorverex.user.app.helper.ktx.toCalendar
import com.dorverex.user.app.helper.ktx.toDateTime
import com.dorverex.user.app.helper.ktx.visible
import com.dorverex.user.databinding.BottomSheetCalendarBinding
import com.dorverex.user.ui.screens.base.BaseBottomSheet
import com.dorverex.user.ui.screens.main.home.HomeViewModel
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

class CalendarBottomSheet(
    pickupDate: DateTime? = null,
    returnDate: DateTime? = null,
    private val onComplete: (DateTime, DateTime) -> Unit = { _, _ -> }
) : BaseBottomSheet<BottomSheetCalendarBinding>() {

    // Koin-provided view model that supplies the reference pickupDate for the start-date check and
    // getTotalRentalDays for the day count.
    private val viewModel: HomeViewModel by viewModel()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> BottomSheetCalendarBinding
        get() = BottomSheetCalendarBinding::inflate

    // Current range start, seeded from pickupDate and overwritten each time a full range is
    // selected.
    var start: DateTime? = pickupDate
    var end: DateTime? = returnDate
    // Minimum-order offset in days, read from the key values when the sheet is created; it is null
    // before then.
    private var minOrderStart: Double? = null

    override fun onBottomSheetCreated(view: View, savedInstanceState: Bundle?) {
        val calendar = Calendar.getInstance()
        val minSelectDate = calendar.time
        // The selectable range runs from the current moment to three calendar months later.
        calendar.add(Calendar.MONTH, 3)
        val maxSelectDate = calendar.time
        // The !! throws if no key value is stored under this name, and the cast requires the
        // stored entry to be a Double or null.
        val minOrder = AppHelper.getKeyValues("min_order_start")!!
        minOrderStart = minOrder.value["min_order_start"] as Double?
        binding.calendarView.setRangeDate(minSelectDate, maxSelectDate)
        // Filter date range
        start?.let { pickUp ->
            end?.let { returnD ->
                setPickupReturnDates(pickUp, returnD)
                // The preselection is applied only when both a pickup and a return date were
                // passed in.
                binding.calendarView.setSelectionDate(
                    start!!.toCalendar().time,
                    end!!.toCalendar().time
                )
            }
        }

        // Listen for date range selection
        binding.calendarView.setOnRangeSelectedListener { startDate, endDate, _, _ ->
            start = startDate.toDateTime()
            end = endDate.toDateTime()
            setPickupReturnDates(start, end)
        }

        // Listen for start date selection
        binding.calendarView.setOnStartSelectedListener { _, _ ->
            if (binding.calendarView.selectedDate.first == null || binding.calendarView.selectedDate.second == null) {
                hideDates()
                val startDate = binding.calendarView.selectedDate.first!!.toDateTime()
                // For example, with minOrderStart 2 and the view model's pickupDate on day 10, a
                // start on day 13 lies past day 12, so a toast names the 2-day limit and the
                // selection is reset to pickupDate.
                if (startDate > viewModel.pickupDate.plusDays(minOrderStart!!.toInt())) {
                    Toast.makeText(
                        context,
                        getString(
                            R.string.min_days_rent_limit,
                            minOrderStart!!.toInt().toString()
                        ),
                        Toast.LENGTH_LONG
                    ).show()
                    binding.calendarView.setSelectionDate(viewModel.pickupDate.toDate())
                }
                visible(binding.txtSelectDate)
            }
        }

        binding.btnSearch.setOnClickListener {
            if (binding.calendarView.selectedDate.first != null && binding.calendarView.selectedDate.second != null) {
                // Both ends are selected here, so start and end have already been filled by the
                // range listener or the constructor.
                onComplete.invoke(start!!, end!!)
                dismiss()
            } else {
                hideDates()
                visible(binding.txtSelectDate)
                showMessage(getString(R.string.please_select_dates))
                binding.btnSearch.reset()
            }
        }
    }

    // Shows the prompt when both dates are null. Otherwise both are dereferenced and shown in
    // month-day-year form, together with the day count computed by the view model.
    private fun setPickupReturnDates(start: DateTime?, end: DateTime?) {
        if (start == null && end == null) {
            hideDates()
            visible(binding.txtSelectDate)
        } else {
            visible(binding.txtPickupDate)
            visible(binding.txtReturnDate)
            visible(binding.dashedLine)
            visible(binding.txtNumOfDays)
            gone(binding.txtSelectDate)

            binding.txtPickupDate.text = start!!.toDateTime().getMonthDayYearDate()
            binding.txtReturnDate.text = end!!.toDateTime().getMonthDayYearDate()
            binding.txtNumOfDays.text = getString(
                R.string.num_of_days_between_brackets,
                viewModel.getTotalRentalDays(start.toDateTime(), end.toDateTime()).toString()
            )
        }
    }

    // Leaves txtSelectDate untouched, so callers show the prompt themselves.
    private fun hideDates() {
        gone(binding.txtPickupDate)
        gone(binding.txtReturnDate)
        gone(binding.dashedLine)
        gone(binding.txtNumOfDays)
    }
}
