/*
 * Binds a fixed list of address types to selection rows in a RecyclerView. Each row shows the
 * type's name in the current app language and reports the tapped type to the callback the owner
 * supplies.
 */
package com.dorverex.user.ui.sheets.addressTypeSelection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.dorverex.user.app.helper.ktx.getLanguageSafety
import com.dorverex.user.data.models.address.AddressType
import com.dorverex.user.databinding.ItemSelectionBinding

class AddressTypesSelectionAdapter(
    private val types: List<AddressType>,
    private val onTypeSelected: (AddressType) -> Unit
) : RecyclerView.Adapter<AddressTypesSelectionAdapter.AreaSelectionViewHolder>() {

    class AreaSelectionViewHolder(val binding: ItemSelectionBinding)
        : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AreaSelectionViewHolder {
        val binding = ItemSelectionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return AreaSelectionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AreaSelectionViewHolder, position: Int) {
        val type = types[position]
        val context = holder.itemView.context
        with(holder.binding) {
            // name is looked up by the value getLanguageSafety returns for this row's context, so
            // the shown text follows the app's language setting.
            txtName.setText(type.name[LanguageSetting.getLanguageSafety(context)])
            // The listener is replaced on every bind, so a recycled row reports the type at its
            // new position rather than the one it first showed.
            layoutParent.setOnClickListener {
                onTypeSelected(type)
            }
        }
    }

    override fun getItemCount() = types.size
}
