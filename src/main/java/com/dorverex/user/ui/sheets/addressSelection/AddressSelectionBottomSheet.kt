/*
 * Bottom sheet offering saved addresses plus current-location and different-location choices,
 * reporting the choice through constructor callbacks and then closing itself. The incoming
 * preselection is marked in the list, a tapped row becomes the only selected address, and the
 * caller receives that address with its full text. The isSelected flags are set on the caller's
 * own UserAddress objects, so the caller sees these changes.
 */
package com.dorverex.user.ui.sheets.addressSelection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorverex.user.app.helper.ktx.gone
import com.dorverex.user.data.models.user.UserAddress
import com.dorverex.user.databinding.BottomSheetAddressSelectionBinding
import com.dorverex.user.ui.screens.base.BaseBottomSheet

class AddressSelectionBottomSheet(
    private val addresses: List<UserAddress> = emptyList(),
    private var preAddressSelection: UserAddress? = null,
    private val onAddressSelected: (UserAddress, String) -> Unit = { _, _ -> },
    private val onCurrentLocationClicked: (String) -> Unit = {},
    private val onDifferentLocationClicked: (String) -> Unit = {},
) : BaseBottomSheet<BottomSheetAddressSelectionBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> BottomSheetAddressSelectionBinding
        get() = BottomSheetAddressSelectionBinding::inflate

    override fun onBottomSheetCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            val layoutParams: ViewGroup.LayoutParams = recyclerSavedAddress.layoutParams
            if (addresses.isEmpty()) {
                recyclerSavedAddress.gone()
            } else {
                // Three or fewer rows wrap their content; longer lists keep the height set in the
                // layout.
                if (addresses.size <= 3) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    recyclerSavedAddress.layoutParams = layoutParams
                }
            }
            // Both the passed object and any list entry with the same id are flagged, since they
            // may be different instances; the list entry drives the check mark.
            preAddressSelection?.let {
                it.isSelected = true
                val oldAddress = addresses.firstOrNull { address ->
                    address.id == it.id
                }
                oldAddress?.isSelected = true
            }

            recyclerSavedAddress.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            recyclerSavedAddress.adapter = AddressSelectionAdapter(addresses) { address, pos ->
                preAddressSelection = address

                // For a row not yet selected the argument is !(false), that is true, so every
                // other row is cleared and this one checked; a null isSelected skips this step.
                if (address.isSelected == false) {
                    (binding.recyclerSavedAddress.adapter as AddressSelectionAdapter).changeBranchSelection(
                        !(preAddressSelection!!.isSelected == true),
                        pos
                    )
                    binding.recyclerSavedAddress.adapter?.notifyDataSetChanged()
                }

                preAddressSelection!!.isSelected = true
                preAddressSelection?.let {
                    val address = it.getFullAddress(requireContext())
                    onAddressSelected(preAddressSelection!!, address)

                    // The flag is reset after the callback, so the selected object leaves the
                    // sheet with isSelected false.
                    preAddressSelection!!.isSelected = false
                    dismiss()
                }
            }
            cardCurrentLocation.setOnClickListener {
                onCurrentLocationClicked("current")
                dismiss()
            }
            cardDifferentLocation.setOnClickListener {
                onDifferentLocationClicked("different")
                dismiss()
            }
        }
    }
}
