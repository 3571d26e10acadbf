/*
 * Runs the purchase of credit, either a preselected package (type "tcPackage") or a custom balance
 * top-up, through an external payment page and then confirms it with the server. onActivityCreated
 * reads the intent extras, starts the balance fetch, initialises the view model and hosts the
 * Compose form. The pay button checks the user's blocked status, then the balance flag, then
 * makeAnOrder, which requests a payment link and opens PaymentWebViewActivity. That activity's
 * result comes back through onActivityResult to handleBuyCredit, which buys the credit and
 * navigates to the confirmation screen. canProcessed and selectedPaymentMethod are filled by
 * asynchronous callbacks and read later by the pay path, and each failure branch resets btnPay.
 */
package com.dorverex.user.ui.screens.credit_checkout

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.lifecycleScope
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.formatPriceWithoutCurrency
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.data.models.payment.PaymentLinkRequestNetwork
import com.dorverex.user.data.models.payment.PaymentMethod
import com.dorverex.user.data.models.wallet.CreditPackage
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.databinding.ActivityCheckoutForCreditBinding
import com.dorverex.user.databinding.CustomUserIsblockedDialogBinding
import com.dorverex.user.ui.atoms.SnackStyle
import com.dorverex.user.ui.atoms.showSnack
import com.dorverex.user.ui.screens.base.BaseActivity
import com.dorverex.user.ui.screens.payment.PaymentWebViewActivity
import com.dorverex.user.ui.screens.wallet.viewModel.CheckoutForCreditViewModel
import com.dorverex.user.ui.screens.wallet.viewModel.WalletViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import zendesk.chat.ChatEngine
import zendesk.messaging.MessagingActivity

class CheckoutForCreditActivity() : BaseActivity<ActivityCheckoutForCreditBinding>() {

    val viewModel: CheckoutForCreditViewModel by viewModel()
    private val walletViewModel: WalletViewModel by viewModel()
    private var selectedPackage: CreditPackage? = null
    private var currency: String = ""
    /**
     * Stays false until a successful balance arrives, so a tap on pay before the balance loads
     * shows the due error.
     */
    private var canProcessed: Boolean = false
    private var creditType: String = ""
    private var selectedPaymentMethod: PaymentMethod? = null

    /**
     * Read once when the activity instance is constructed, so a later change to AppHelper's
     * selection does not reach buyCredit.
     */
    private var packageId = AppHelper.selectedCreditPackage?.id

    private var currentBalance: String? = null

    override val bindingInflater: (LayoutInflater) -> ActivityCheckoutForCreditBinding
        get() = ActivityCheckoutForCreditBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        // Collected for the activity's lifetime; every error the view model emits becomes a toast.
        lifecycleScope.launch {
            viewModel.errorsFlow.collect {
                showToast(it)
            }
        }
        binding.apply {
            // The "type" extra is required here, because the non-null assertion throws if it is
            // absent.
            creditType = this@CheckoutForCreditActivity.intent.getStringExtra("type")!!
            currentBalance = this@CheckoutForCreditActivity.intent.getStringExtra("current balance")
            currency = viewModel.country.currency

            // Started before the view model is initialised so that canProcessed can be set before
            // the user reaches the pay button.
            fetchBalance()

            viewModel.initPaymentScreen(this@CheckoutForCreditActivity, creditType)

            // "tcPackage" is the only package mode. Its title uses the package name and falls back
            // to the generic selected_package text when the name is null.
            if (creditType == "tcPackage") {
                selectedPackage = AppHelper.selectedCreditPackage
                toolbar.setTitleText(selectedPackage?.name?.getTextSafety(this@CheckoutForCreditActivity) ?: getString(
                    R.string.selected_package))
            } else {
                toolbar.setTitleText(getString(R.string.add_new_balance))
            }


            btnPay.setOnClickListener {
                // Every click calls isUserBlocked() again and observes that new result. Only
                // Success is handled, so Loading and Error leave the button untouched.
                viewModel.isUserBlocked().observe(this@CheckoutForCreditActivity) {
                    when (it) {
                        is Resource.Success -> {
                            if (it.result.isBlocked) {
                                handleUserBlockedDialog()
                            } else {
                                // canProcessed is true when the balance is zero or more. For
                                // example, a balance of -5 shows the due error and resets the
                                // button, while 0 lets the order go ahead.
                                if (canProcessed) {
                                    makeAnOrder()
                                } else {
                                    binding.btnPay.reset(viewModel.state.payButtonText)
                                    showToast(getString(R.string.you_have_due_error))
                                }
                            }
                        }

                        else -> {

                        }
                    }
                }

            }
            composeView.setContent {

                // Keyed on the text, so the view-based pay button is updated whenever the view
                // model changes its label.
                LaunchedEffect(viewModel.state.payButtonText) {
                    binding.btnPay.setText(viewModel.state.payButtonText)
                }

                // While loading, the form is replaced by a centred spinner.
                if (viewModel.state.isLoading) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = colorResource(id = R.color.primaryColor),
                        )
                    }
                } else {
                    // isCustom is true for any type other than "tcPackage". onPaymentSelected also
                    // stores the method in the activity, because requestPaymentLink and
                    // handleBuyCredit read that field, not the view model.
                    CheckoutForCreditScreen(
                        payments = viewModel.state.payments,
                        selectedPaymentIndex = viewModel.state.selectedPaymentIndex,
                        onPaymentSelected = {
                            selectedPaymentMethod = it
                            viewModel.onPaymentSelected(it)
                        },
                        currency = currency,
                        isCustom = creditType != "tcPackage",
                        amount = viewModel.state.amount,
                        addedAmount = viewModel.state.addedAmount,
                        amountTextField = viewModel.state.amountTextField,
                        amountError = viewModel.state.amountTextFieldError,
                        onAmountChanged = {
                            viewModel.onAmountChanged(this@CheckoutForCreditActivity, it)
                        },
                    )
                }
            }

        }
    }

    /**
     * Shows a non-dismissable-by-touch dialog offering call, chat or cancel. Each of these
     * options, and cancelling by back press, closes the dialog and restores the pay button to its
     * label.
     */
    private fun handleUserBlockedDialog() {

        val dialog = Dialog(this@CheckoutForCreditActivity)
        val dialogBinding = CustomUserIsblockedDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = WindowManager.LayoutParams()
        // Starts from the window's current attributes so that only size and keyboard mode are
        // overridden.
        layoutParams.copyFrom(dialog.window?.attributes)
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        dialog.window?.attributes = layoutParams
        dialog.show()

        dialogBinding.apply {

            btnCall.setOnClickListener {
                val intent = Intent(Intent.ACTION_DIAL)
                val number =
                    AppHelper.getKeyValues("support_phone_number")?.value?.get("support_phone_number")
                intent.data = Uri.parse("tel:$number")

                startActivity(intent)

                dialog.dismiss()
                binding.btnPay.reset(viewModel.state.payButtonText)

            }

            // Outside touches are disabled, so this mainly runs on back press. It resets the
            // button just as the explicit buttons do.
            dialog.setOnCancelListener { d ->
                d.dismiss()
                binding.btnPay.reset(viewModel.state.payButtonText)
                dialog.dismiss()
            }

            btnChat.setOnClickListener {

                // Opens the messaging screen with the chat engine, using the configuration that
                // viewModel.liveChat() supplies.
                MessagingActivity.builder()
                    .withToolbarTitle(getString(R.string.contact_us))
                    .withEngines(ChatEngine.engine())
                    .show(this@CheckoutForCreditActivity, viewModel.liveChat())

                dialog.dismiss()
                binding.btnPay.reset(viewModel.state.payButtonText)

            }

            cancel.setOnClickListener {
                dialog.dismiss()
                binding.btnPay.reset(viewModel.state.payButtonText)

            }
        }
    }

    /**
     * Observes the wallet balance once per activity creation and only records whether it is
     * non-negative. Non-success results leave canProcessed as it was.
     */
    private fun fetchBalance() {
        binding.apply {
            walletViewModel.getBalance().observe(this@CheckoutForCreditActivity) {
                when (it) {
                    is Resource.Success -> {
                        run {

                            canProcessed = it.result >= 0

                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Runs only after the payment page returns. A "requestStatus" of exactly "success" triggers
     * the purchase, and any other value, including a missing key, shows a red payment-error snack
     * and resets the button.
     */
    private fun handleBuyCredit(queryParams: HashMap<String, String>) {
        if (queryParams["requestStatus"] == "success") {

            // Passes the web page's query parameters through to the server along with country,
            // type, payment method and packageId. It relies on selectedPaymentMethod still holding
            // the method that makeAnOrder checked as non-null.
            viewModel.buyCredit(
                viewModel.country.id,
                creditType,
                selectedPaymentMethod!!.id,
                packageId,
                queryParams,
            ).observe(this@CheckoutForCreditActivity) {


                when (it) {
                    is Resource.Loading -> {}

                    is Resource.Success -> {
                        run {
                            // Stores the chosen method in the shared AppHelper before leaving, so
                            // it outlives this activity.
                            AppHelper.selectedPaymentMethod = selectedPaymentMethod

                            // Both amounts are formatted without currency and then joined with the
                            // country currency through the value_with_unit string, before being
                            // passed as extras to the confirmation screen.
                            NavigationRoute.go(
                                NavigationRoute.openConfirmationTCOrder()
                                    .putExtra("buyCredit", it.result)
                                    .putExtra("addedAmount",
                                        getString(R.string.value_with_unit,
                                            viewModel.state.addedAmount.formatPriceWithoutCurrency(),
                                            viewModel.country.currency))
                                    .putExtra("amount",
                                        getString(R.string.value_with_unit,
                                            viewModel.state.amount.formatPriceWithoutCurrency(),
                                            viewModel.country.currency))
                            )

                        }
                    }

                    is Resource.Error -> {

                        // On a failed purchase the error message is toasted, and the button is not
                        // reset on this branch.
                        showToast(it.message)


                    }
                    else -> {}
                }

            }

        } else {

            binding.layoutParent.showSnack(getString(R.string.payment_error),
                getString(R.string.payment_error_description),
                SnackStyle.RED, 0)

            binding.btnPay.reset(viewModel.state.payButtonText)
        }
    }

    /**
     * Builds the link request from the selected method's gateway (an empty string if it has none),
     * the currency, the user's name and phone, and state.amount as the total price.
     */
    private fun requestPaymentLink() {
        viewModel.requestPaymentLink(
            PaymentLinkRequestNetwork(
                payment_gateway = this.selectedPaymentMethod!!.paymentGateway ?: "",
                CurrencyCode = this.currency,
                CstFName = viewModel.userDetails.getFullName(),
                CstMobile = viewModel.userDetails.phone,
                ProductName = "TcCredit",
                total_price = viewModel.state.amount,
            )
        ).observe(this) {


            when (it) {

                is Resource.Loading -> {}

                is Resource.Success -> {
                    run {
                        val intent =
                            Intent(this@CheckoutForCreditActivity, PaymentWebViewActivity::class.java)
                        intent.putExtra(
                            "paymentLink",
                            it.result.paymentURL
                        )
                        // Request code 1995 must match the check in onActivityResult, or the
                        // payment result is passed to the base class instead.
                        startActivityForResult(intent, 1995)
                    }
                }

                is Resource.Error -> {
                    // Only an error resets the button. On success the button keeps its state while
                    // the payment page is open.
                    binding.btnPay.reset(viewModel.state.payButtonText)
                }
                else -> {}
            }
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results from the payment page are handled here, and all other request codes are
        // forwarded to the base implementation.
        if (requestCode == 1995) {

            // A cancelled result or a result without data is ignored, with no message and no
            // button reset.
            if (resultCode == RESULT_OK && data != null) {

                val queryParams = data.getSerializableExtra("queryParams") as HashMap<String, String>
                handleBuyCredit(queryParams)
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun makeAnOrder() {
        // The payment method is checked before the amount. With no method the
        // select_payment_method toast wins whatever the amount, while a chosen method with an
        // amount below viewModel.minAmount gets please_enter_amount. Both cases reset the button.
        if (selectedPaymentMethod != null && viewModel.state.amount >= viewModel.minAmount) {

            requestPaymentLink()
        } else if (selectedPaymentMethod == null) {

            showToast(getString(R.string.select_payment_method))
            binding.btnPay.reset(viewModel.state.payButtonText)
        } else {

            showToast(getString(R.string.please_enter_amount))
            binding.btnPay.reset(viewModel.state.payButtonText)
        }
    }
}
