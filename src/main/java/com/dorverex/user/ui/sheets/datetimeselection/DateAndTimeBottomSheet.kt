/*
 * Shows a sheet where the user picks a day and then a time slot for a branch, using the schedule
 * fetched through the view model and shown in two recycler views. When data arrives,
 * fillDateAndTimes builds one date item per day, drops today's past slots, restores earlier
 * positions, and wires a date adapter whose click handler builds a new time adapter for that day.
 * The selected items, their positions and the previous positions live in the sheet's fields and
 * are shared by both click handlers and the posted startup blocks. The schedule button reports a
 * choice only when all four are set, then dismisses.
 */
package com.dorverex.user.ui.sheets.datetimeselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.getDate2
import com.dorverex.user.app.helper.ktx.isToday
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.app.helper.ktx.toDateTimeFromString
import com.dorverex.user.data.local.models.WashBranchDate
import com.dorverex.user.data.models.carwashdateandtime.CarWashDateAndTime
import com.dorverex.user.data.models.carwashdateandtime.TimesItem
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.databinding.BottomSheetDateAndTimeBinding
import com.dorverex.user.ui.screens.base.BaseBottomSheet
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalTime
import org.koin.androidx.viewmodel.ext.android.viewModel

class DateAndTimeBottomSheet(
    val branchId: Int = 0,
    private var selectedDatePosition: Int? = null,
    private var selectedTimePosition: Int? = null,
    private val onDateAndTimeSelected: (
        date: String,
        time: String,
        datePosition: Int,
        timePosition: Int
    ) -> Unit = { _, _, _, _ -> }
) : BaseBottomSheet<BottomSheetDateAndTimeBinding>() {
    // ################# Properties ################### //
    private val viewModel: DateAndTimeViewModel by viewModel()
    // A value of -1 means no time row is highlighted yet. Otherwise it is the row to unhighlight
    // when another time is picked.
    private var previousTimeSelectionPosition = -1
    private var selectedTime: TimesItem? = null
    // A value of -1 means no date has been picked yet. Otherwise it is the index into result whose
    // slots get unchecked when the date changes.
    private var previousDateSelectionPosition = -1
    private var selectedDate: WashBranchDate? = null
    // This starts false so the first automatic date click keeps a restored time. It becomes true
    // after each date change, so later switches clear the time selection.
    private var resetTimes = false

    override val bindingInflater: (
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) -> BottomSheetDateAndTimeBinding = BottomSheetDateAndTimeBinding::inflate

    // Only a Success result builds the lists. An Error shows its own message, or a generic one
    // when that is null. Loading and Finished are ignored.
    override fun onBottomSheetCreated(view: View, savedInstanceState: Bundle?) {
        val sheet = this
        viewModel.fetchDateAndTime(branchId).observe(this) {
            when (it) {
                is Resource.Loading -> {}
                is Resource.Error -> showToast(
                    context = view.context,
                    message = it.error ?: view.context.getString(R.string.some_error)
                )
                is Resource.Finished -> {}
                is Resource.Success -> { sheet.fillDateAndTimes(it.result); }
            }
        }
    }

    private fun fillDateAndTimes(
        result: List<CarWashDateAndTime>
    ) {
        // The date list mirrors result one to one, so a date's adapter position is also its index
        // into result. The hours lists in result are changed in place: they are trimmed and their
        // checked flags are set.
        val list = ArrayList<WashBranchDate>()
        result.forEach {
          list.add(
              WashBranchDate(
                  date = it.date,
                  day = it.day,
                  haveTimes = it.hours.isNotEmpty(),
                  isSelected = false
              )
          )
        }

        // Only the first day is trimmed, and only when the result is not empty.
        if (result.isNotEmpty() && result.first().date.toDateTimeFromString(
                "yyyy-M-d'T'H:mm:ss.SSS'Z'"
            ).toDate().isToday) {
            // The cutoff is the current UTC time plus the country offset plus one hour, with
            // minutes and seconds cleared. For example, 14:37 UTC with offset 3 gives 18:37, which
            // becomes 18:00.
            val now = DateTime.now().withZone(DateTimeZone.UTC)
                .plusHours(viewModel.country.offsetHours + 1)
                .withMinuteOfHour(0).withSecondOfMinute(0).toString()

            val parsedTime = now.getDate2("H:mm", requireContext())

            val times = ArrayList<LocalTime>()
            result.first().hours.forEach { times.add(LocalTime(it.from)) }

            // This finds the first slot starting at or after the cutoff. The subList below keeps
            // every slot from there on, which relies on slots being in ascending order. A result
            // of -1 empties the day and marks it as having no times.
            val index = times.indexOfFirst {
                LocalTime(parsedTime) <= it
            }

            result.first().hours = if (index >= 0) result.first().hours
                .subList(index, result.first().hours.size) else ArrayList()
            list.first().haveTimes = result.first().hours.isNotEmpty()
        }

        // A selection is restored only when both positions are given and point into the data as it
        // now stands. Otherwise the time position is cleared while the date position is kept.
        selectedDatePosition?.let { datePosition ->
            selectedTimePosition?.let { timePosition ->
                val restored = result.getOrNull(datePosition)?.hours?.getOrNull(timePosition)
                if (restored != null) {
                    restored.isCheckedRadioButton = true
                    selectedTime = restored
                } else selectedTimePosition = null
            }
        }

        val sheet = this
        with(binding) {
            recyclerDates.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
            recyclerTimes.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
            // Clicking the already selected date, compared by its date string, does nothing.
            recyclerDates.adapter = BranchDatesAdapter(list) { date, changedPosition ->
                if (sheet.selectedDate?.date != date.date) {
                    sheet.selectedDate = date
                    sheet.selectedDatePosition = changedPosition
                    if (sheet.resetTimes) {
                        sheet.selectedTimePosition = null
                        sheet.selectedTime = null
                        sheet.previousTimeSelectionPosition = -1
                        if (sheet.previousDateSelectionPosition >= 0)
                            // This unchecks the slots of the day being left, so they show no stale
                            // check if the user returns to it.
                            result[sheet.previousDateSelectionPosition].hours.forEach {
                            it.isCheckedRadioButton = false
                        }
                    }
                    (recyclerDates.adapter as BranchDatesAdapter).setSelectedItem(
                        sheet.previousDateSelectionPosition,
                        changedPosition
                    )
                    if (sheet.previousDateSelectionPosition >= 0) recyclerDates.adapter
                        ?.notifyItemChanged(sheet.previousDateSelectionPosition)

                    recyclerDates.adapter?.notifyItemChanged(changedPosition)
                    sheet.previousDateSelectionPosition = changedPosition
                    sheet.resetTimes = true
                    // A new time adapter is made on every date change, over the same hours objects
                    // in result. Checked flags set on them earlier stay visible.
                    recyclerTimes.adapter = BranchDateTimesAdapter(
                        result[changedPosition].hours
                    ) { time, position ->
                        if (sheet.previousTimeSelectionPosition != position) {
                            sheet.selectedTime = time
                            sheet.selectedTimePosition = position
                            (recyclerTimes.adapter as BranchDateTimesAdapter).setSelectedItem(
                                sheet.previousTimeSelectionPosition,
                                position
                            )
                            if (sheet.previousTimeSelectionPosition >= 0)
                                recyclerTimes.adapter
                                    ?.notifyItemChanged(sheet.previousTimeSelectionPosition)
                            recyclerTimes.adapter?.notifyItemChanged(position)
                            sheet.previousTimeSelectionPosition = position
                        }
                    }
                }
            }

            // This is posted so the view holders exist before the click. The click runs the date
            // handler as if the user had tapped. With no restored date, the first day that has
            // slots is chosen. If no day has slots, or the holder is not laid out, nothing is
            // clicked.
            recyclerDates.post {
                sheet.selectedDatePosition?.let {
                    sheet.previousDateSelectionPosition = it
                    recyclerDates.findViewHolderForLayoutPosition(sheet.selectedDatePosition!!)
                        ?.itemView?.performClick()
                    recyclerDates.smoothScrollToPosition(sheet.selectedDatePosition!!)
                } ?: run {
                    val index = result.indexOfFirst {
                        it.hours.isNotEmpty()
                    }
                    recyclerDates.findViewHolderForLayoutPosition(index)?.itemView?.performClick()
                    if (index >= 0) recyclerDates.smoothScrollToPosition(index)
                }
            }
            recyclerTimes.post {
                sheet.selectedTimePosition?.let {
                    // This records the restored time row as highlighted, so picking another row
                    // unhighlights it. Because resetTimes is still false, the automatic date click
                    // above did not clear it.
                    sheet.previousTimeSelectionPosition = it
                    recyclerTimes.smoothScrollToPosition(sheet.selectedTimePosition!!)
                }
            }

            // A missing date or date position shows the date message. A missing time or time
            // position shows the time message. After a successful report the sheet dismisses and
            // the listener returns.
            btnSchedule.setOnClickListener {
                sheet.selectedDate?.let { date ->
                    sheet.selectedDatePosition?.let { dateIndex ->
                        sheet.selectedTime?.let { time ->
                            sheet.selectedTimePosition?.let { timeIndex ->
                                sheet.onDateAndTimeSelected(
                                    date.date, time.from, dateIndex, timeIndex
                                )
                                sheet.dismiss()
                                return@setOnClickListener
                            } ?: showToast(
                                sheet.requireContext(),
                                getString(R.string.please_select_time)
                            )
                        } ?: showToast(
                            sheet.requireContext(),
                            getString(R.string.please_select_time)
                        )
                    }
                } ?: showToast(sheet.requireContext(), getString(R.string.please_select_date))
            }

            // The toolbar action closes the sheet without calling onDateAndTimeSelected.
            toolbar.setImageClickListener { sheet.dismiss() }
        }
    }
}
