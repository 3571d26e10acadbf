/*
 * Shows a bottom sheet that lists address types vertically and hands the tapped type back to its
 * opener before closing.
 */
package com.dorverex.user.ui.sheets.addressTypeSelection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorverex.user.data.models.address.AddressType
import com.dorverex.user.databinding.BottomSheetAddressTypesSelectionBinding
import com.dorverex.user.ui.screens.base.BaseBottomSheet

class AddressTypesSelectionBottomSheet(
    private val types: List<AddressType> = emptyList(),
    private val onTypeSelected: (AddressType) -> Unit = {}
) : BaseBottomSheet<BottomSheetAddressTypesSelectionBinding>() {

    // Supplies the generated inflate function for this sheet's layout to BaseBottomSheet.
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> BottomSheetAddressTypesSelectionBinding
        get() = BottomSheetAddressTypesSelectionBinding::inflate

    override fun onBottomSheetCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            recyclerArea.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            recyclerArea.adapter = AddressTypesSelectionAdapter(types) { selectedAddressType ->
                onTypeSelected(selectedAddressType)
                // Dismissing right after the callback means each sheet picks at most one type.
                // With an empty types list the adapter has no rows, so this never runs.
                dismiss()
            }
        }
    }
}
