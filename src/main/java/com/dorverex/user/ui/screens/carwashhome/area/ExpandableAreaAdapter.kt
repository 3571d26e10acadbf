/*
 * Shows a flat list of areas in which top-level entries act as headers that open or close their
 * sub-areas inline. The adapter owns and changes the backing list itself. Tapping a parent inserts
 * its child areas right after it, or removes them. It then flips the parent's isExpanded flag and
 * redraws that row. Each row's layout is chosen per position from parentId, so inserted children
 * get the child layout. Child rows pass taps to the supplied callback.
 */
package com.dorverex.user.ui.screens.carwashhome.area

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.dorverex.user.app.helper.ktx.getLanguageSafety
import com.dorverex.user.data.models.area.Area
import com.dorverex.user.databinding.ItemChildAreaBinding
import com.dorverex.user.databinding.ItemParentAreaBinding

class ExpandableAreaAdapter(
    private val areas: MutableList<Area>,
    private val onChildAreaClicked: (Area) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_PARENT = 0
        private const val VIEW_TYPE_CHILD = 1
    }

    /**
     * A null parentId gives the parent layout; any non-null id gives the child layout.
     */
    override fun getItemViewType(position: Int): Int {
        val area = areas[position]
        return if (area.parentId == null) VIEW_TYPE_PARENT else VIEW_TYPE_CHILD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return if (viewType == VIEW_TYPE_PARENT) {
            val binding = ItemParentAreaBinding.inflate(inflater, parent, false)
            ParentViewHolder(binding)
        } else {
            val binding = ItemChildAreaBinding.inflate(inflater, parent, false)
            ChildViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val area = areas[position]
        if (holder is ParentViewHolder) {
            holder.bind(area)
        } else if (holder is ChildViewHolder) {
            holder.bind(area)
        }
    }

    override fun getItemCount(): Int = areas.size

    // ViewHolder for Parent Area
    inner class ParentViewHolder(val binding: ItemParentAreaBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(area: Area) {
            // The name is read from a map keyed by the language that getLanguageSafety returns for
            // this context.
            binding.txtAreaName.text = area.name[LanguageSetting.getLanguageSafety(binding.root.context)]

            // Handle click to expand/collapse child items for parent area
            binding.root.setOnClickListener {
                // The position is read when the click happens, not at bind time, because rows
                // inserted or removed above can shift it.
                val adapterPosition = adapterPosition
                // The flag is read before it is flipped below, so its current value decides
                // between collapse and expand.
                if (area.isExpanded) {
                    collapseChildItems(area, adapterPosition)
                } else {
                    expandChildItems(area, adapterPosition)
                }
                area.isExpanded = !area.isExpanded
                // Redraws the parent row so it rebinds with the flipped flag.
                notifyItemChanged(adapterPosition)
            }
        }

        private fun expandChildItems(area: Area, position: Int) {
            // If there are no child areas, nothing is inserted, but the flag is still flipped.
            area.areas?.let { childAreas ->
                areas.addAll(position + 1, childAreas)
                // For example, a parent at position 2 with 3 children puts them at 3, 4 and 5, so
                // this reports count 3 starting at 3.
                notifyItemRangeInserted(position + 1, childAreas.size)
            }
        }

        private fun collapseChildItems(area: Area, position: Int) {
            area.areas?.let { childAreas ->
                areas.removeAll(childAreas)
                // The removal is reported as the block right after the parent, which is where
                // expandChildItems placed the children.
                notifyItemRangeRemoved(position + 1, childAreas.size)
            }
        }
    }

    // ViewHolder for Child Area
    inner class ChildViewHolder(val binding: ItemChildAreaBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(area: Area) {
            binding.txtAreaName.text = area.name[LanguageSetting.getLanguageSafety(binding.root.context)]

            // Handle click for child area item (on the child, no expand/collapse)
            binding.layoutParent.setOnClickListener {
                onChildAreaClicked(area) // This will handle the selection of the child area
            }
        }
    }
}
