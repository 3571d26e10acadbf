/*
 * Shows a bottom sheet with a date picker capped at the current moment and optionally preset to a
 * given date. On Done, it passes the chosen date to onComplete as a zero-padded year-month-day
 * string, then closes.
 */
package com.dorverex.user.ui.sheets.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorverex.user.databinding.BottomSheetDatePickerBinding
import com.dorverex.user.ui.screens.base.BaseBottomSheet
import org.joda.time.DateTime

class DatePickerBottomSheet(
    private val selectedDate: DateTime? = null,
    private val onComplete: (String) -> Unit = {}
) : BaseBottomSheet<BottomSheetDatePickerBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> BottomSheetDatePickerBinding
        get() = BottomSheetDatePickerBinding::inflate

    override fun onBottomSheetCreated(view: View, savedInstanceState: Bundle?) {
        // Limit unwanted dates
        binding.datePicker.maxDate = System.currentTimeMillis()

        // Update date
        if (selectedDate != null) {
            // Joda months run from 1 to 12, while the picker expects 0 to 11, hence the minus one.
            binding.datePicker.updateDate(
                selectedDate.year,
                (selectedDate.monthOfYear - 1),
                selectedDate.dayOfMonth
            )
        }

        binding.btnDone.setOnClickListener {
            // The plus one undoes the picker's zero-based month, so picker month 6 becomes "07".
            val date = binding.datePicker.year.toString() + "-" +
                    checkDigit(binding.datePicker.month + 1) + "-" +
                    checkDigit(binding.datePicker.dayOfMonth)
            onComplete(date)
            dismiss()
        }
    }

    // Pads single-digit values with a leading zero, so 7 becomes "07" and 12 stays "12".
    private fun checkDigit(number: Int): String {
        return if (number <= 9) "0$number" else number.toString()
    }
}
