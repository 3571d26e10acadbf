/*
 * Shows a list of user addresses in RecyclerView rows and hands the tapped address to caller
 * callbacks: a tap on the row asks for an update, and a tap on the delete button asks for
 * deletion.
 */
package com.dorverex.user.ui.screens.address.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorverex.user.data.models.user.UserAddress
import com.dorverex.user.databinding.ItemAddressBinding

class UserAddressesAdapter(
    private val addresses: List<UserAddress>,
    private val onAddressClickedToUpdate: (model: UserAddress) -> Unit,
    private val onAddressClickedToDelete: (model: UserAddress) -> Unit
): RecyclerView.Adapter<UserAddressesAdapter.AddressViewHolder>() {
    
    class AddressViewHolder(
        val binding: ItemAddressBinding
    ): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        /**
         * attachToRoot is false because the RecyclerView adds the row view itself.
         */
        val binding = ItemAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AddressViewHolder(binding)
    }

    override fun getItemCount() = addresses.size

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val address = addresses[position]

        holder.binding.apply {
            root.context.apply {
                txtNickname.text = address.nickName
                txtArea.text = address.areaName
                // Special directions, when non-null, replace the composed full address;
                // getFullAddress receives the Context that is the receiver of the enclosing apply.
                txtAddress.text = address.specialDirection ?: address.getFullAddress(this)

                layoutParent.setOnClickListener { onAddressClickedToUpdate.invoke(address) }
                btnDelete.setOnClickListener { onAddressClickedToDelete.invoke(address) }
            }
        }
    }

}
