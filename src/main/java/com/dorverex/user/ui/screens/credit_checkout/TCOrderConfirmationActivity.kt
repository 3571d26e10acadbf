/*
 * Shows a receipt after a credit purchase, filled from intent extras and the shared AppHelper
 * payment selection. The next screen depends on AppHelper.previousPage, and the main button, the
 * toolbar icon and the back key all take the same route. Going to the wallet clears the selected
 * payment method and credit package. Going back to checkout resets previousPage afterwards.
 */
package com.dorverex.user.ui.screens.credit_checkout

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.getLanguageSafety
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.models.wallet.CheckoutCredit
import com.dorverex.user.databinding.ActivityTcOrderConfirmationBinding
import com.dorverex.user.ui.screens.base.BaseActivity

class TCOrderConfirmationActivity :
    BaseActivity<ActivityTcOrderConfirmationBinding>() {
    override val bindingInflater: (LayoutInflater) -> ActivityTcOrderConfirmationBinding
        get() = ActivityTcOrderConfirmationBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The launching intent must carry a CheckoutCredit under "buyCredit", or this cast throws.
        val buyCredit: CheckoutCredit = intent.getSerializableExtra("buyCredit") as CheckoutCredit
        val addedAmount: String? = intent.getStringExtra("addedAmount")
        val payedAmount: String? = intent.getStringExtra("amount")

        binding.txtReferenceNumberValue.text = buyCredit.ref
        // The non-null assertion requires a payment method to be selected before launch; its name
        // is picked for the current language.
        binding.txtPaymentMethodValue.text =
            AppHelper.selectedPaymentMethod!!.name[LanguageSetting.getLanguageSafety(this)]
        binding.txtPaidAmountValue.text = payedAmount
        // With an addedAmount extra of "5" this shows "+5"; without the extra it shows "+null".
        binding.txtTcOfferValue.text = "+$addedAmount"

        // A pending previous page relabels the button to continue and routes every exit toward
        // that page.
        if (AppHelper.previousPage != null) {
            binding.btnBalanceDetails.text = getString(R.string.continue_txt)
            binding.btnBalanceDetails.setOnClickListener { moveToCheckout() }
            binding.toolbar.setImageClickListener { moveToCheckout() }
        } else {
            binding.btnBalanceDetails.setOnClickListener { moveToWallet() }
            binding.toolbar.setImageClickListener { moveToWallet() }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppHelper.previousPage != null)
                moveToCheckout()
            else
                moveToWallet()

            // Consuming back suppresses the default finish, so navigation replaces the stack
            // instead.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun moveToWallet() {
        AppHelper.selectedPaymentMethod = null
        AppHelper.selectedCreditPackage = null
        NavigationRoute.clearTopAndGo(NavigationRoute.openWallet())
    }

    private fun moveToCheckout() {
        // Only "carWashHomeCheckout" returns to the wash checkout; any other value falls through
        // to the wallet.
        if (AppHelper.previousPage == "carWashHomeCheckout") {
            NavigationRoute.clearTopAndGo(NavigationRoute.openWashHomeCheckout())
        } else {
            moveToWallet()
        }
        // Cleared after navigating, so later confirmations default to the wallet.
        AppHelper.previousPage = null
    }
}
