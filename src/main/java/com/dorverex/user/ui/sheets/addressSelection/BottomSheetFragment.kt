/*
 * Shows a non-draggable bottom sheet whose content is a Compose address picker,
 * SelectAddressSheetView, hosted in the ComposeView of an inflated layout. The opener passes the
 * addresses, the selected index and three callbacks through the constructor. Each callback runs
 * the caller's handler and then dismisses the sheet, so a single tap ends it. canBeDismissed sets
 * both isCancelable and whether the close icon is shown.
 */
package com.dorverex.user.ui.sheets.addressSelection

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorverex.user.R
import com.dorverex.user.data.models.user.UserAddress

class BottomSheetFragment(
    val title: String? = null,
    val canBeDismissed: Boolean = true,
    val userAddresses: List<UserAddress> = emptyList(),
    val selectedAddressIndex: Int = -1,
    val onAddressClicked: (address: UserAddress) -> Unit = {},
    val onExitClicked: () -> Unit = {},
    val onAddressAddedClicked: () -> Unit = {}
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the framework recreates (rotation, process restore) has lost what its opener
        // handed it, so it closes; the screen opens it again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This is set before the dialog is shown. Back presses and outside taps close the sheet
        // only when canBeDismissed is true; with false, only the three callbacks below can close
        // it.
        isCancelable = canBeDismissed
        val view = inflater.inflate(R.layout.bottom_sheet_layout, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)!!
        composeView.setContent {
            // Each wrapper calls the caller's handler first and dismiss() second, so the handler
            // runs before the sheet starts closing.
            SelectAddressSheetView(
                title = title,
                showCloseIcon = canBeDismissed,
                userAddresses = userAddresses,
                selectedAddressIndex = selectedAddressIndex,
                onAddressClicked = { address ->
                    onAddressClicked(address)
                    dismiss()
                },
                onExitClicked = {
                    onExitClicked()
                    dismiss()
                },
                onAddressAddedClicked = {
                    onAddressAddedClicked()
                    dismiss()
                }
            )
        }
        return view
    }

    // Don't allow the user to drag the bottom sheet
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        // The type check guards the cast, since behavior exists only on BottomSheetDialog; any
        // other Dialog is returned unchanged with dragging left as it was.
        if (bottomSheetDialog is BottomSheetDialog) {
            bottomSheetDialog.behavior.isDraggable = false
        }
        return bottomSheetDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
