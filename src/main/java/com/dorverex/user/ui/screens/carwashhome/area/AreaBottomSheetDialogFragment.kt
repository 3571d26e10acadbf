package com.dorverex.user.ui.screens.carwashhome.area

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorverex.user.data.models.area.Area
import com.dorverex.user.databinding.BottomSheetAreaSelectionBinding
import com.dorverex.user.ui.screens.base.BaseBottomSheet

class AreaBottomSheetDialogFragment(
    private val areas: List<Area> = emptyList(),
    private val onAreaSelected: (Area) -> Unit = {}
) : BaseBottomSheet<BottomSheetAreaSelectionBinding>(true) {

    private lateinit var expandableAreaAdapter: ExpandableAreaAdapter

    override fun onBottomSheetCreated(view: View, savedInstanceState: Bundle?) {
        // Initialize ExpandableAreaAdapter with callback for when an area is selected
        expandableAreaAdapter = ExpandableAreaAdapter(areas.toMutableList()) { selectedArea ->
            onAreaSelected(selectedArea)
            dismiss() // Close the bottom sheet when an area is selected
        }

        // Set up the RecyclerView
        binding.parentRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.parentRecyclerView.adapter = expandableAreaAdapter

        // Set up the close button click listener
        binding.imgClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Gives the base class the generated inflate function for this layout.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> BottomSheetAreaSelectionBinding
        get() = BottomSheetAreaSelectionBinding::inflate
}
