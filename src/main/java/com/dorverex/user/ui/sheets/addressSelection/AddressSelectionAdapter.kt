/*
 * Shows a user's saved addresses as selectable rows, each with nickname, full address and a check
 * mark visible only when isSelected is true. Taps are reported through onSelectAddress with the
 * row's address and position, and changeBranchSelection lets the owner move the single selection
 * before refreshing.
 */
package com.dorverex.user.ui.sheets.addressSelection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorverex.user.app.helper.ktx.gone
import com.dorverex.user.app.helper.ktx.visible
import com.dorverex.user.data.models.user.UserAddress
import com.dorverex.user.databinding.ItemAddressSelectionBinding

class AddressSelectionAdapter(
    private val addresses: List<UserAddress>,
    private val onSelectAddress: (UserAddress, Int) -> Unit
) : RecyclerView.Adapter<AddressSelectionAdapter.AddressSelectionViewHolder>() {

    class AddressSelectionViewHolder(val binding: ItemAddressSelectionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressSelectionViewHolder {
        val binding = ItemAddressSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AddressSelectionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AddressSelectionViewHolder, position: Int) {
        val item = addresses[position]
        val context = holder.itemView.context
        holder.binding.apply {
            txtNickname.text = item.nickName
            txtAddress.text = item.getFullAddress(context)
            // A null isSelected counts as not selected and hides the mark.
            if (item.isSelected == true) {
                imgSelected.visible()
            } else {
                imgSelected.gone()
            }
            cardBranch.setOnClickListener { onSelectAddress(item, position) }
        }
    }

    override fun getItemCount(): Int = addresses.size

    /**
     * Clears isSelected on every address, then sets the one at position to isSelected; callers
     * must call notifyDataSetChanged afterwards because nothing here refreshes the rows.
     */
    fun changeBranchSelection(isSelected: Boolean, position: Int) {
        addresses.map { it.isSelected = false }
        addresses[position].isSelected = isSelected
    }
}
