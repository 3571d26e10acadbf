// Stand-in for rangedatepicker (com.andrewjapar.rangedatepicker.CalendarPicker): a plain View (it draws no
// calendar) that keeps the selectable range, the selection mode and the selected dates. selectDate(Date) is
// what a tap on a day would do: it updates the selection and fires the listeners the app set. The String
// arguments of the listeners are the dates as yyyy-MM-dd.
package com.andrewjapar.rangedatepicker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    enum class SelectionMode { SINGLE, RANGE }

    private var selectionMode = SelectionMode.RANGE
    private var minDate: Date? = null
    private var maxDate: Date? = null
    private var start: Date? = null
    private var end: Date? = null
    private var onRangeSelected: ((Date, Date, String, String) -> Unit)? = null
    private var onStartSelected: ((Date, String) -> Unit)? = null

    val selectedDate: Pair<Date?, Date?>
        get() = Pair(start, end)

    fun setMode(mode: SelectionMode) {
        selectionMode = mode
    }

    fun setRangeDate(minDate: Date, maxDate: Date) {
        this.minDate = minDate
        this.maxDate = maxDate
    }

    fun setSelectionDate(startDate: Date, endDate: Date? = null) {
        start = startDate
        end = endDate
    }

    fun setOnRangeSelectedListener(listener: (Date, Date, String, String) -> Unit) {
        onRangeSelected = listener
    }

    fun setOnStartSelectedListener(listener: (Date, String) -> Unit) {
        onStartSelected = listener
    }

    /** Selects a day as a tap would; days outside the range are ignored. Returns whether it was taken. */
    fun selectDate(date: Date): Boolean {
        if (minDate?.let { day(date) < day(it) } == true || maxDate?.let { day(date) > day(it) } == true) return false
        val first = start
        if (selectionMode == SelectionMode.RANGE && first != null && end == null && day(date) >= day(first)) {
            end = date
            onRangeSelected?.invoke(first, date, label(first), label(date))
        } else {
            start = date
            end = null
            onStartSelected?.invoke(date, label(date))
        }
        return true
    }

    private fun day(date: Date): Long = Calendar.getInstance().run {
        time = date
        get(Calendar.YEAR) * 10000L + get(Calendar.MONTH) * 100L + get(Calendar.DAY_OF_MONTH)
    }

    private fun label(date: Date) = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
}
