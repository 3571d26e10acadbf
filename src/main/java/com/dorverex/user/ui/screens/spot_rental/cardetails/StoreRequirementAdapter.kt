/*
 * Shows a list of store requirements as numbered rows. Each row shows the requirement's name in
 * the current app language and a one-based number. Row colors alternate by position. Rows map by
 * index into the list passed to the constructor, and getItemCount reports that list's size.
 */
package com.dorverex.user.ui.screens.spot_rental.cardetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.getLanguageSafety
import com.dorverex.user.data.models.car.StoreRequirement
import com.dorverex.user.databinding.ItemRequirementBinding

/**
 * @Description a subclass of [RecyclerView.Adapter] to display a list of [StoreRequirement]
 *
 * This class binds each [StoreRequirement] to an [ItemRequirementBinding] holder.
 */
class StoreRequirementAdapter(
    private val requirements: List<StoreRequirement>
) : RecyclerView.Adapter<StoreRequirementAdapter.StoreRequirementViewHolder>() {
    class StoreRequirementViewHolder(val binding: ItemRequirementBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreRequirementViewHolder {
        /**
         * Inflated with attachToParent false because RecyclerView attaches the row itself; every
         * viewType gets this same layout.
         */
        val binding = ItemRequirementBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return StoreRequirementViewHolder(binding)
    }

    /**
     * Both branches set the number, its color and the background, so a recycled holder never keeps
     * styling from its previous position.
     */
    override fun onBindViewHolder(holder: StoreRequirementViewHolder, position: Int) {

        holder.binding.apply {
            val context = holder.itemView.context

            // The name is read with the language key that LanguageSetting gives for this view's
            // context, so the text follows the app language.
            txtRequirement.text = requirements[position].name.get(LanguageSetting.getLanguageSafety(context))

            // Set item background
            if (position % 2 == 1) {
                // Odd positions, for example position 1 shown as number 2, get primaryColor digits
                // on a white background.
                txtNum.text = (position + 1).toString()
                txtNum.setTextColor(ContextCompat.getColor(context, R.color.primaryColor))
                layoutParent.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
            } else {
                // Even positions, for example position 0 shown as number 1, get gold digits on
                // light_grey, so the list starts with a grey row.
                txtNum.text = (position + 1).toString()
                txtNum.setTextColor(ContextCompat.getColor(context, R.color.gold))
                layoutParent.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.light_grey
                    )
                )
            }
        }
    }

    override fun getItemCount(): Int = requirements.size
}
