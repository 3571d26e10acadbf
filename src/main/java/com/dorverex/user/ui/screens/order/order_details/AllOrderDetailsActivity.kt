/*
 * Hosts the order details screen. On creation it reads the order type, order id and action type
 * from the launching intent and asks the view model to load that order. It then sets a Compose
 * screen that reads the view model's state and sends every user action back to the view model.
 * When the state gets a payment URL, a payment web view is opened. A successful result hands its
 * query parameters to the view model to extend the order, and errors from the view model's error
 * flow are shown as toasts.
 */
package com.dorverex.user.ui.screens.order.order_details

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.app.helper.route.NavigationRoute
import com.dorverex.user.databinding.ActivityAllOrderDetailsBinding
import com.dorverex.user.ui.screens.base.BaseActivity
import com.dorverex.user.ui.screens.payment.PaymentWebViewActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class AllOrderDetailsActivity : BaseActivity<ActivityAllOrderDetailsBinding>() {

    private val viewModel: AllOrderDetailsViewModel by viewModel()

    override val bindingInflater: (LayoutInflater) -> ActivityAllOrderDetailsBinding
        get() = ActivityAllOrderDetailsBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        val orderType = intent.getStringExtra("orderType")
        // A missing order id is passed on as -1.
        val orderId=intent.getIntExtra("orderId", -1)
        val actionType = intent.getStringExtra("actionType")
        // With no order type in the intent no load is requested, but the Compose content below is
        // still set.
        orderType?.let { viewModel.loadOrderDetails(it,orderId, actionType) }


        binding.composeView.setContent {
            // System back goes through finishScreen, so it behaves the same as the on-screen back
            // button.
            BackHandler {
              finishScreen()
            }
            // The launcher is registered once per composition. Its callback extends the order only
            // when the payment screen returns RESULT_OK with a data intent.
            val paymentLauncher = rememberLauncherForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == RESULT_OK) {
                    result.data?.let { data ->
                        val queryParams =
                            data.getSerializableExtra("queryParams") as HashMap<String, String>
                        viewModel.extendOrder(this@AllOrderDetailsActivity, queryParams)
                    }
                }
            }

            // Keyed on the payment URL, so the effect runs again whenever the URL changes.
            // Resetting it right after launching sets it back to null, so a later recomposition
            // cannot open the payment screen twice, and the next URL triggers a new launch.
            LaunchedEffect(key1 = viewModel.state.paymentUrl) {
                viewModel.state.paymentUrl?.let {
                    val intent = Intent(this@AllOrderDetailsActivity, PaymentWebViewActivity::class.java)
                    intent.putExtra("paymentLink", it)
                    paymentLauncher.launch(intent)
                    viewModel.resetPaymentUrl()
                }
            }

            val state = viewModel.state
            val ctx = LocalContext.current
            val canSubmitToExtend = viewModel.userCanSubmitToExtend.collectAsState()
            // The constant key starts this collector once and keeps it for the life of the
            // composition. Each error emitted by the view model becomes one toast.
            LaunchedEffect(key1 = true) {
                viewModel.errorsFlow.collect {
                    this@AllOrderDetailsActivity.showToast(it)
                }
            }
            // Both the loading and the refreshing flags come from state.isLoading, so a pull to
            // refresh shows the same indicator as the first load.
            AllOrderDetailsScreen(
                isLoading = state.isLoading,
                isRefreshing = state.isLoading,
                orderDetailsItem = state.orderDetailsItem,
                currency = viewModel.country.currency,
                showSheet = state.showRateOrderSheet,
                onBackClick = { finishScreen() },
                onActionButtonClicked = { viewModel.onActionButtonClicked(it) },
                onStarClicked = viewModel::onStarClicked,
                onReviewTextChanged = viewModel::onReviewChanged,
                onReviewSubmitted = viewModel::onReviewSubmitted,
                onSheetDismissed = viewModel::onRateOrderSheetDismissed,
                numOfClickedStars = state.numOfClickedStars,
                reviewText = state.reviewText,
                showThanksForRateSheet = state.showThanksForRateSheet,
                onThanksForRateSheetDismissed = viewModel::onThanksForRateSheetDismissed,
                showExtendDateSheet = state.showExtendDateSheet,

                availableDaysOfSelectedMonth = state.availableDaysOfSelectedMonth,
                availableRentalMonths = state.availableRentalMonths,
                selectedRentalMonthIndex = state.selectedRentalMonthIndex,
                onDateSelected = viewModel::onDateSelected,
                onNextMonthClicked = viewModel::onNextMonthClicked,
                onPreviousMonthClicked = viewModel::onPreviousMonthClicked,
                onExitClick = viewModel::onExitClickedOnExtendSheet,
                showExtendOrderSummarySheet = state.showExtendOrderSummarySheet,
                onExtendOrderSummarySheetDismissed = viewModel::onExtendOrderSummarySheetDismissed,
                extendOrderSummary = state.extendOrderSummary,
                selectedPaymentMethodIndex = state.selectedPaymentMethodIndex,
                onPaymentSelected = viewModel::onPaymentSelected,
                onSubmitClick = { viewModel.onSubmitButtonToExtendClicked(this@AllOrderDetailsActivity) },
                canSubmitToExtend = canSubmitToExtend.value,
                onRefresh = viewModel::onRefresh,
                showExtendedOrderConfirmSheet = state.showExtendConfirmedSheet,
                isExtended = state.isExtendOrderLoading,
                onExtendedOrderConfirmSheetDismissed = viewModel::onExtendConfirmedSheetDismissed
            )

        }
    }

    private fun finishScreen() {
        // When the intent has backToNotification set to true, leaving this screen opens the
        // notifications screen with new-page flags. Otherwise, including when the extra is absent,
        // the activity just finishes.
        if (intent.getBooleanExtra("backToNotification", false)) {
            NavigationRoute.addNewPageFlagsAndGo(NavigationRoute.openNotificationsScreen())
        } else {
            finish()
        }
    }

}
