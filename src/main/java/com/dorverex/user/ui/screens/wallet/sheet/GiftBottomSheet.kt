/*
 * Bottom sheet that redeems a gift code through WalletViewModel and passes the credited amount
 * back to whoever created it. A redeem tap checks that the field is not blank, then observes the
 * result of redeemGift. Errors are shown on the input field, Finished resets the button, and
 * Success switches to a confirmation layout. The onGiftApplied callback runs only when the user
 * closes that confirmation, not at the moment of success.
 */
package com.dorverex.user.ui.screens.wallet.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.formatPriceWithoutCurrency
import com.dorverex.user.app.helper.ktx.gone
import com.dorverex.user.app.helper.ktx.visible
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.databinding.BottomSheetGiftBinding
import com.dorverex.user.ui.screens.base.BaseBottomSheet
import com.dorverex.user.ui.screens.wallet.viewModel.WalletViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class GiftBottomSheet(
    private val onGiftApplied: (Float) -> Unit = {}
) : BaseBottomSheet<BottomSheetGiftBinding>() {

    private val viewModel: WalletViewModel by viewModel()

    override val bindingInflater: (inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) -> BottomSheetGiftBinding
        get() = BottomSheetGiftBinding::inflate

    override fun onBottomSheetCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            imgClose.setOnClickListener { dismiss() }
            btnRedeem.setOnClickListener {
                if (edtGiftCode.text.toString().isNotBlank()) {
                    inputGiftCode.error = null
                    // Each tap starts a new redeemGift call and adds an observer tied to this
                    // sheet.
                    viewModel.redeemGift(edtGiftCode.text.toString()).observe(this@GiftBottomSheet) {
                        when (it) {
                            is Resource.Loading -> {}
                            is Resource.Finished -> btnRedeem.reset()
                            is Resource.Success -> codeApplied(it.result)
                            is Resource.Error -> inputGiftCode.error = it.message
                        }
                    }

                } else {
                    // Blank input sends no request, so no Finished state will arrive to reset the
                    // button; it is reset here instead.
                    btnRedeem.reset()
                    inputGiftCode.error = getString(R.string.code_required)
                }
            }
        }
    }

    private fun codeApplied(result: Float) {
        with(binding) {
            // Blocks back-press and outside-tap dismissal, so the sheet can only be closed through
            // imgCloseDone, which also runs the callback.
            isCancelable = false
            lottieOrderConfirmation.playAnimation()
            layoutRedeemGift.gone()
            layoutDone.visible()
            // The amount is formatted with the view model's locale, joined with the country's
            // currency through price_with_currency, and then placed into the balance message.
            txtContentDone.text = getString(R.string.you_get_balance_with_amount,getString(R.string.price_with_currency,result.formatPriceWithoutCurrency(viewModel.locale),viewModel.country.currency))
            imgCloseDone.setOnClickListener {
                onGiftApplied(result)
                dismiss()
            }
        }
    }
}
