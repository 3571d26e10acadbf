/*
 * Binds a fixed list of Feature entries into RecyclerView rows, one inflated item layout per row,
 * with each row's image, title and description taken from resource IDs in the matching list entry.
 */
package com.dorverex.user.ui.screens.whatisnew

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorverex.user.databinding.ItemNewFeatureBinding
import com.dorverex.user.ui.screens.whatisnew.model.Feature

class NewFeaturesAdapter(private val features: List<Feature>) : RecyclerView.Adapter<NewFeaturesAdapter.NewFeaturesViewHolder>() {

    class NewFeaturesViewHolder(val binding: ItemNewFeatureBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewFeaturesViewHolder {
        val binding = ItemNewFeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NewFeaturesViewHolder(binding)
    }

    /**
     * Feature fields are resource IDs, so the image goes through setImageResource and the texts
     * are resolved with getString from the row's context.
     */
    override fun onBindViewHolder(holder: NewFeaturesViewHolder, position: Int) {
        holder.binding.apply {
            imgFeature.setImageResource(features[position].imgPath)
            txtFeatureTitle.text = holder.itemView.context.getString(features[position].title)
            txtFeatureDescription.text = holder.itemView.context.getString(features[position].description)
        }
    }

    override fun getItemCount(): Int = features.size
}
