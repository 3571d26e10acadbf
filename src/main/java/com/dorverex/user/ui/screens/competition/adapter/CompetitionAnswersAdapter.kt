/*
 * Shows each answer as a radio button inside a card, with the selected answer's card stroked in
 * the primary color and the others in grey. A tap passes the tapped item and its position to the
 * callback. setSelectedItem moves the isSelected flag on the shared items but does not notify the
 * adapter, so the rows change on screen only when they are rebound.
 */
package com.dorverex.user.ui.screens.competition.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorverex.user.R
import com.dorverex.user.data.models.competition.AnswersItem
import com.dorverex.user.databinding.ItemCompetitionAnswerBinding

class CompetitionAnswersAdapter(
    private val answers: List<AnswersItem>,
    private var onAnswerSelected: (AnswersItem, Int) -> Unit,
) : RecyclerView.Adapter<CompetitionAnswersAdapter.CompetitionAnswersViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CompetitionAnswersViewHolder {
        val binding =
            ItemCompetitionAnswerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        return CompetitionAnswersViewHolder(binding)
    }

    override fun getItemCount(): Int = answers.size

    override fun onBindViewHolder(
        holder: CompetitionAnswersViewHolder,
        position: Int,
    ) {
        val answer = answers[position]
        holder.binding.apply {
            radioAnswer.text = answer.answer
            // The checked state and the stroke are reset from the model on every bind, because
            // recycled rows would otherwise keep the previous answer's state.
            radioAnswer.isChecked = answer.isSelected
            radioAnswer.setOnClickListener {
                onAnswerSelected(answer, position)
            }
            if (answer.isSelected) {
                cardAnswer.strokeColor = ContextCompat.getColor(holder.itemView.context, R.color.primaryColor)
            } else {
                cardAnswer.strokeColor = ContextCompat.getColor(holder.itemView.context, R.color.text_grey)
            }
        }
    }

    /**
     * A negative previousPosition, such as -1 on the first choice, means nothing was selected
     * before, so only the new position is set. If both positions are equal, that item ends up
     * selected. An out-of-range position throws.
     */
    fun setSelectedItem(
        previousPosition: Int,
        position: Int,
    ) {
        if (previousPosition >= 0) {
            answers[previousPosition].isSelected = false
        }
        answers[position].isSelected = true
    }

    class CompetitionAnswersViewHolder(
        val binding: ItemCompetitionAnswerBinding,
    ) : RecyclerView.ViewHolder(binding.root)
}
