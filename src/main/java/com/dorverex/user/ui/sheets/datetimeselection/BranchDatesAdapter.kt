/*
 * Lists branch dates as cards, each with a day label (today, tomorrow or the weekday name) and a
 * short date. Only dates with haveTimes set take taps; a tap marks the item selected and reports
 * it with its position. Dates without times get a grey background and no listener. Selection is
 * kept in each item's isSelected flag and drawn as the card's stroke colour.
 */
package com.dorverex.user.ui.sheets.datetimeselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorverex.user.R
import com.dorverex.user.app.helper.Constants
import com.dorverex.user.app.helper.ktx.convertDateFormatToOther
import com.dorverex.user.app.helper.ktx.getDate2
import com.dorverex.user.app.helper.ktx.isToday
import com.dorverex.user.app.helper.ktx.isTomorrow
import com.dorverex.user.app.helper.ktx.toDateTimeFromString
import com.dorverex.user.data.local.models.WashBranchDate
import com.dorverex.user.databinding.ItemCarWashDateBinding

class BranchDatesAdapter(private var dates: List<WashBranchDate>, private var onDateSelected:(date: WashBranchDate, position: Int) -> Unit) : RecyclerView.Adapter<BranchDatesAdapter.BranchDatesViewHolder>() {

    class BranchDatesViewHolder(val binding: ItemCarWashDateBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The original background is kept so a recycled row can get it back after being greyed for
         * a date without times.
         */
        val defaultBackground = binding.layoutParent.background
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BranchDatesViewHolder {
        val binding = ItemCarWashDateBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return BranchDatesViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dates.size
    }

    override fun onBindViewHolder(holder: BranchDatesViewHolder, position: Int) {
        val date = dates[position]

        with(holder.binding) {
            // The string is parsed with the full timestamp pattern for the today and tomorrow
            // checks; otherwise it is reformatted from yyyy-M-d to the full weekday name via EEEE.
            txtDay.text = if (date.date.toDateTimeFromString("yyyy-M-d'T'H:mm:ss.SSS'Z'").toDate().isToday) Constants.setDayName(holder.itemView.context, Constants.Day.TODAY.id)
            else if (date.date.toDateTimeFromString("yyyy-M-d'T'H:mm:ss.SSS'Z'").toDate().isTomorrow) Constants.setDayName(holder.itemView.context, Constants.Day.TOMORROW.id)
            else convertDateFormatToOther(
                "yyyy-M-d",
                "EEEE",
                date.date,
                ""
            )
            txtDate.text = date.date.getDate2("d MMM", holder.itemView.context)
            if (date.haveTimes) {
                layoutParent.background = holder.defaultBackground
                cardDate.setOnClickListener {
                    // The tapped item is flagged here, but the earlier selection is only cleared
                    // through setSelectedItem.
                    dates[position].isSelected = true
                    onDateSelected(date, position)
                }
            } else {
                // Clearing the listener stops a recycled row from keeping the tap handler of a
                // date that had times.
                cardDate.setOnClickListener(null)
                layoutParent.background = ContextCompat.getDrawable(holder.itemView.context, R.color.light_grey_3)
            }
            if (date.isSelected) {
                cardDate.strokeColor = ContextCompat.getColor(holder.itemView.context, R.color.primaryColor)
            } else {
                cardDate.strokeColor = ContextCompat.getColor(holder.itemView.context, R.color.text_grey)
            }
        }
    }

    // Set the selected item
    fun setSelectedItem(previousPosition: Int, position: Int) {
        // A negative previous position skips the clear. Nothing is redrawn until the caller
        // notifies the adapter.
        if (previousPosition >= 0) {
            dates[previousPosition].isSelected = false
        }
        dates[position].isSelected = true
    }
}
