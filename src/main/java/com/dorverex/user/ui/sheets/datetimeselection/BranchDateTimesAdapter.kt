/*
 * Lists time slots as radio buttons labelled with 12-hour start and end times. A tap hands the
 * slot and its bound position to the callback, while the checked state lives in each item's
 * isCheckedRadioButton flag. setSelectedItem moves that flag without notifying, so the caller must
 * refresh the rows to show it.
 */
package com.dorverex.user.ui.sheets.datetimeselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.to12Time
import com.dorverex.user.data.models.carwashdateandtime.TimesItem
import com.dorverex.user.databinding.ItemCarWashTimeBinding

class BranchDateTimesAdapter(private var times: List<TimesItem>, private var onTimeSelected:(time: TimesItem, position: Int) -> Unit) : RecyclerView.Adapter<BranchDateTimesAdapter.BranchDatesViewHolder>() {

    class BranchDatesViewHolder(val binding: ItemCarWashTimeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BranchDatesViewHolder {
        val binding = ItemCarWashTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return BranchDatesViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return times.size
    }

    override fun onBindViewHolder(holder: BranchDatesViewHolder, position: Int) {
        val time = times[position]

        with(holder.binding) {
            radioTime.text = holder.itemView.context.getString(R.string.from_to_time, time.from.to12Time("h:mm a", holder.itemView.context), time.to.to12Time("h:mm a", holder.itemView.context))
            radioTime.setOnClickListener {
                // The position is captured when the row is bound.
                onTimeSelected(time, position)
            }
            // This is reapplied on every bind so a recycled row never keeps another slot's check.
            radioTime.isChecked = time.isCheckedRadioButton
        }

    }

    // Set the selected item
    fun setSelectedItem(previousPosition: Int, position: Int) {
        // A negative previous position means nothing was selected before, so only the new item is
        // marked.
        if (previousPosition >= 0) {
            times[previousPosition].isCheckedRadioButton = false
        }
        times[position].isCheckedRadioButton = true
    }
}
