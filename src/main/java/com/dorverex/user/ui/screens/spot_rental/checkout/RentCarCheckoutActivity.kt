/*
 * Runs the car-rental checkout screen. It inflates a View layout, puts a Compose UI into its
 * `compose_root`, and draws `RentCarCheckoutScreen` from the view model's state and flows, with
 * every user action routed back into the view model. Some view-model state fields act as one-shot
 * signals: to go to attachments, to show the blocked or customer-info dialog, or to open a payment
 * URL. `LaunchedEffect` blocks watch each one, act on it, and then make a follow-up view-model
 * call. Results from the payment web view and the attachment screen are fed back into the view
 * model, as are results arriving through `onActivityResult`.
 */
package com.dorverex.user.ui.screens.spot_rental.checkout

import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate
import com.dorverex.user.R
import com.dorverex.user.app.helper.AppHelper
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.databinding.CustomCustomerInfoDialogBinding
import com.dorverex.user.databinding.CustomUserIsblockedDialogBinding
import com.dorverex.user.ui.screens.payment.PaymentWebViewActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import zendesk.chat.ChatEngine
import zendesk.messaging.MessagingActivity

/**
 * Owns no checkout logic itself; it draws state, forwards events and shows the two View-based
 * dialogs defined at the bottom.
 */
class RentCarCheckoutActivity : FragmentActivity() {

    private val viewModel: RentCarCheckoutViewModel by viewModel()

    private val localizationDelegate: LocalizationActivityDelegate by lazy {
        LocalizationActivityDelegate(this)
    }

    /**
     * Every resource lookup, including each `getString` in this class, passes through the
     * localization delegate, so text follows the delegate's locale rather than only the system
     * one.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        return localizationDelegate.getResources(resources)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before composition starts, so it is already in place when the attachment effect
        // below asks `NavigationRoute` for its intent.
        NavigationRoute.activity = this
        setContentView(R.layout.activity_rent_car_checkout)

        // The `!!` throws at startup if the layout has no `compose_root` view.
        val composeView = findViewById<ComposeView>(R.id.compose_root)!!
        composeView.setContent {
            val context = LocalContext.current
            // Read as a plain property on each composition, unlike the three flows below, which
            // are turned into Compose state with `collectAsState`.
            val state = viewModel.state

            val totalPrice = viewModel.totalPrice.collectAsState()
            val isUserWillPay = viewModel.isUserWillPay.collectAsState()
            val canSubmitOrder = viewModel.canSubmitOrder.collectAsState()

            // Several arguments are derived here. The summary list loses its last entry, so a
            // 4-row summary shows 3 and an empty list stays empty. Payment methods are hidden
            // whenever `isUserWillPay` is true. The documents prompt is requested whenever
            // `canSubmitOrder` is false.
            RentCarCheckoutScreen(
                isLoading = state.isLoading,
                carDetails = viewModel.getCarDetails(),
                pickupBranch = state.selectedPickupBranch,
                returnBranch = state.selectedReturnBranch,
                pickupDate = viewModel.getSelectedPickupDate(),
                returnDate = viewModel.getSelectedReturnDate(),
                pickupBranches = state.pickupAvailableBranches,
                returnBranches = state.returnAvailableBranches,
                branch = state.selectedPickupBranch,
                otherBranch = state.selectedReturnBranch,
                isPickupDelivery = state.pickupDeliveryEnabled,
                isReturnDelivery = state.returnDeliveryEnabled,
                onPickupBranchSelected = viewModel::onSelectPickupBranch,
                onReturnBranchSelected = { viewModel.onSelectReturnBranch(it) },
                onPickupDeliveryChanged = { viewModel.onPickupDeliveryChanged(this, it) },
                onReturnDeliveryChanged = { viewModel.onReturnDeliveryChanged(this, it) },
                pickupAddress = state.pickupUserAddress,
                returnAddress = state.returnUserAddress,
                onChangePickupUserLocationClicked = { viewModel.onChangePickupUserLocationClicked(this) },
                onChangeReturnUserLocationClicked = { viewModel.onChangeReturnUserLocationClicked(this) },
                payments = state.payments,
                selectedPaymentIndex = state.selectedPaymentIndex,
                onPaymentSelected = viewModel::onPaymentSelected,
                onAddVoucherClicked = viewModel::onAddVoucherClicked,
                coupons = state.couponList,
                selectedCouponIndex = state.appliedCouponIndex,
                onAppliedCouponClicked = viewModel::onCouponApplied,
                onRemoveCouponClicked = viewModel::onCouponRemoved,
                checkoutSummary = state.checkoutSummary.dropLast(1),
                currency = viewModel.country.currency,
                coupon = state.addedCoupon,
                showCouponSheet = state.showCouponDialog,
                showPaymentMethods = !isUserWillPay.value,
                appliedCouponIndex = state.appliedCouponIndex,
                onCouponDialogDismissed = viewModel::onDismissCouponDialog,
                onNewCouponAdded = {
                    if (it.trim().isNotEmpty()) {
                        // The code reaches the view model only when something other than
                        // whitespace remains after trimming.
                        viewModel.onNewCouponAdded(it)
                    } else {
                        // A code of "   " trims to empty, so the user gets a toast and no coupon
                        // request is made.
                        showToast(getString(R.string.copoun_code_cannot_be_empty))
                    }
                },
                onNavigationBackClicked = { finish() },
                rentalDays = viewModel.getRentalDays(),
                price = totalPrice.value,
                onConfirmButtonClicked = { viewModel.onConfirmButtonClicked(this) },
                requiresDocuments = !canSubmitOrder.value,
                hasAttachment = state.canProceedWithProvidedAttachments,
                hasValidLicenses = state.licensesIsValid,
                showBranchClosedDialog = state.showBranchClosedDialog,
                onBranchClosedDialogDismissed = viewModel::onBranchClosedDialogDismissClicked,
                onBranchClosedDialogProceedClicked = { viewModel.onBranchClosedDialogProceedClicked(this, it.validDate) },
                branchClosedDialogInfo = state.branchClosedDialogInfo,
                isPriceLoading = state.isOrderLoading
            )

            // Only a `RESULT_OK` return from the attachment verification screen triggers a
            // re-check; a cancelled screen leaves the state unchanged.
            val launcher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == RESULT_OK) {
                    viewModel.onReturnFromAttachmentVerificationScreen(this)
                }
            }

            val paymentWebViewActivityResult =
                rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
                    if (result.resultCode == RESULT_OK) {
                        result.data?.let {
                            // The web view returns its result as a `"queryParams"` map extra,
                            // which becomes the order input. A non-OK result, or one without data,
                            // places no order.
                            viewModel.placeOrder(this, it.getSerializableExtra("queryParams") as HashMap<String, String>)
                        }
                    }
                }

            // The effect is keyed on the flag, so it runs again on every change. Only the change
            // to true launches the screen, and the follow-up call comes right after the launch.
            LaunchedEffect(viewModel.state.goToAttachmentScreen) {
                if (viewModel.state.goToAttachmentScreen) {
                    launcher.launch(NavigationRoute.openAttachmentVerificationScreen())
                    viewModel.afterGoToVerificationAttachmentScreen()
                }
            }

            // Same keyed pattern as above: the dialog is built once when the flag becomes true,
            // and the view model is then told it was handled.
            LaunchedEffect(viewModel.state.showUserBlockedDialog) {
                if (viewModel.state.showUserBlockedDialog) {
                    handleUserBlockedDialog()
                    viewModel.onHandledUserBlockedDialog()
                }
            }

            LaunchedEffect(viewModel.state.showCustomerInfoDialog) {
                if (viewModel.state.showCustomerInfoDialog) {
                    handleCustomerInfoDialog()
                    viewModel.onHandledCustomerInfoDialog()
                }
            }

            // The key never changes, so this collector starts once and keeps running while the
            // composition lives. Each error shows a toast and closes the screen if the error asks
            // for it.
            LaunchedEffect(true) {
                viewModel.errorsFlow.collect {
                    showToast(it.error)
                    if (it.shouldFinish) finish()
                }
            }

            // A non-null URL opens the payment web view with the link in `"paymentLink"` and then
            // resets it. If the reset changes the key, the effect reruns, and it does nothing
            // while the URL is null.
            LaunchedEffect(key1 = viewModel.state.paymentUrl) {
                val paymentLink = viewModel.state.paymentUrl
                if (paymentLink != null) {
                    val intent = Intent(context, PaymentWebViewActivity::class.java)
                    intent.putExtra("paymentLink", paymentLink)
                    paymentWebViewActivityResult.launch(intent)

                    viewModel.resetPaymentUrl()
                }
            }

        }
    }

    /**
     * Request code 1 is the only code handled specially. For it, a `RESULT_OK` with the
     * `"LocationCreated"` extra set to true enables delivery before the screen refreshes. Any
     * other code with `RESULT_OK` just refreshes. The Compose launchers' results also pass through
     * this override before `super` dispatches them, so their OK results also call
     * `onScreenResumed`.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // This checks the activity's own launch intent, not the returned `data`; `data` is
                // checked separately on the next line.
                if (intent != null)
                    if (data != null && data.getBooleanExtra("LocationCreated", false)) {
                        viewModel.onShouldEnableDelivery()
                    }

                viewModel.onScreenResumed()
            }
        }else{
            if (resultCode == RESULT_OK) {
                viewModel.onScreenResumed()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Builds the blocked-user dialog by hand. Touches outside it are ignored, but the back key
     * still cancels it. Each button closes the dialog after doing its action.
     */
    private fun handleUserBlockedDialog() {
        val dialog = Dialog(this)
        val binding: CustomUserIsblockedDialogBinding
        dialog.setContentView(
            CustomUserIsblockedDialogBinding.inflate(layoutInflater).also {
                binding = it
            }.root
        )
        dialog.setCanceledOnTouchOutside(false)
        // A color of 0 is fully transparent, so only the inflated layout's own background is
        // visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        val params = WindowManager.LayoutParams()
        // The window's current attributes are copied first, so only size and keyboard mode change
        // and the other window settings stay as they were.
        params.copyFrom(dialog.window?.attributes)
        params.apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        }
        dialog.window?.attributes = params
        dialog.show()
        val activity = this
        binding.btnCall.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL)
            // The number is read from `AppHelper` key-value data; the `!!` throws on tap if no
            // entry exists for `"support_phone_number"`.
            val data = AppHelper.getKeyValues("support_phone_number")!!
            val phoneNum = data.value.get("support_phone_number")

            Log.e("phoneNum", phoneNum.toString())
            // `ACTION_DIAL` opens the dialer with the number filled in and leaves placing the call
            // to the user.
            intent.data = Uri.parse("tel:$phoneNum")
            activity.startActivity(intent)
            dialog.dismiss()
        }
        // Fires when the back key cancels the dialog.
        dialog.setOnCancelListener {
            it.dismiss()
            dialog.dismiss()
        }
        binding.btnChat.setOnClickListener {
            // Opens messaging with the chat engine and the view model's `liveChat()` result; the
            // toolbar title comes from `R.string.contact_us`.
            MessagingActivity.builder()
                .withToolbarTitle(activity.getString(R.string.contact_us))
                .withEngines(ChatEngine.engine())
                .show(activity, activity.viewModel.liveChat())
            dialog.dismiss()
        }
        binding.cancel.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Builds the name prompt dialog. It is full width, keeps the same transparent background and
     * outside-touch rule as the blocked dialog, and can be closed without saving.
     */
    private fun handleCustomerInfoDialog() {
        val dialog = Dialog(this)
        val binding: CustomCustomerInfoDialogBinding
        dialog.setContentView(
            CustomCustomerInfoDialogBinding.inflate(layoutInflater).also {
                binding = it
            }.root
        )
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        val params = WindowManager.LayoutParams()
        params.copyFrom(dialog.window?.attributes)
        params.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        }
        dialog.window?.attributes = params
        dialog.show()
        val activity = this

        binding.apply {
            btnConfirm.setOnClickListener {
                // Any earlier error is cleared first, so it disappears once a valid name is
                // confirmed.
                inputUserName.error = null
                if (edtUserName.text.toString().isBlank()) {
                    inputUserName.error = activity.getString(R.string.fill_user_name_first)
                    // A blank or whitespace-only name keeps the dialog open with an inline error,
                    // and no profile update is sent.
                    return@setOnClickListener
                }

                // The name is sent exactly as typed, without trimming, and the dialog closes right
                // after the call.
                activity.viewModel.updateProfile(edtUserName.text.toString())
                activity.viewModel.userDetails

                dialog.dismiss()
            }
            btnClose.setOnClickListener { dialog.dismiss() }
        }
    }

}
