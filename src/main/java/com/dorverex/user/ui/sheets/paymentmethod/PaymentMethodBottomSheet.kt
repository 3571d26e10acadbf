/*
 * Presents the given payment methods as a vertical list in a bottom sheet and returns the user's
 * pick through a callback. Tapping a row forwards that method and then dismisses the sheet, while
 * the close icon reports null and dismisses. The list and callback both have defaults, so the
 * sheet can be built with no arguments, which gives an empty list and a callback that does
 * nothing.
 */
package com.dorverex.user.ui.sheets.paymentmethod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorverex.user.app.helper.ktx.invisible
import com.dorverex.user.data.models.carwashpaymentmethod.CarWashPaymentMethod
import com.dorverex.user.databinding.BottomSheetPaymentMethodsBinding
import com.dorverex.user.ui.screens.base.BaseBottomSheet

class PaymentMethodBottomSheet(
    private val paymentMethods: List<CarWashPaymentMethod> = emptyList(),
    private val onSelectPaymentMethod: (CarWashPaymentMethod?) -> Unit = {},
) : BaseBottomSheet<BottomSheetPaymentMethodsBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> BottomSheetPaymentMethodsBinding =
        BottomSheetPaymentMethodsBinding::inflate

    override fun onBottomSheetCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            // The pay button is hidden because tapping a row completes the choice by itself.
            btnPayNow.invisible()
            val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            recyclerPaymentMethods.layoutManager = layoutManager

            // The adapter changes the tapped item's isSelected flag in the caller's list before
            // this callback runs, so the caller sees the updated flag.
            val adapter = PaymentMethodAdapter(
                paymentMethods = paymentMethods,
                onPaymentSelected = { paymentMethod ->
                    onSelectPaymentMethod(paymentMethod)
                    dismiss()
                }
            )
            recyclerPaymentMethods.adapter = adapter
            // Closing without a choice reports null to the caller
            imgClose.setOnClickListener {
                onSelectPaymentMethod(null)
                dismiss()
            }
        }
    }
}
