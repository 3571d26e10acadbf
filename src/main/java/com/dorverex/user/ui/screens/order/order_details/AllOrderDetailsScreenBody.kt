/*
 * Builds the order-details screen body inside a pull-to-refresh container. The class holds every
 * piece of screen state and every callback as constructor values. Invoking it with the scaffold's
 * inner padding builds a PullToRefreshBox. It then passes the same values, unchanged, to
 * AllOrderDetailsBoxContent and calls that object's Content() as the receiver inside the box.
 * Nothing is computed or stored here beyond what the caller supplies, so loading, refreshing and
 * sheet visibility are all decided upstream.
 */
package com.dorverex.user.ui.screens.order.order_details

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorverex.user.data.models.order.ExtendOrderSummary
import com.dorverex.user.data.models.order.order_details.OrderDetailsItem
import com.dorverex.user.data.models.payment.PaymentMethod
import org.joda.time.DateTime

/**
 * All values are read-only and fixed at construction, so the screen reflects a change in any flag,
 * index or list only when the caller builds a new instance with the new values. Each show flag is
 * paired with the callback that dismisses or exits that sheet. The caller is expected to clear the
 * flag inside that callback, since nothing here does.
 */
internal class AllOrderDetailsScreenBody(
    private val modifier: Modifier,
    private val isRefreshing: Boolean,
    private val onRefresh: () -> Unit,
    private val pullToRefreshState: PullToRefreshState,
    private val orderDetailsItem: OrderDetailsItem?,
    private val showRateOrderSheet: Boolean,
    private val onRateOrderSheetDismissed: () -> Unit,
    private val showThanksForRateSheet: Boolean,
    private val onThanksForRateSheetDismissed: () -> Unit,
    private val showExtendConfirmedSheet: Boolean,
    private val onExtendConfirmedSheetDismissed: () -> Unit,
    private val showSelectExtendDateSheet: Boolean,
    private val onExitClickedOnExtendSheet: () -> Unit,
    private val isLoading: Boolean,
    private val onNavigationBackClicked: () -> Unit,
    private val currency: String,
    private val context: Context,
    private val onActionButtonClicked: (String) -> Unit,
    private val numOfClickedStars: Int,
    private val onStarClicked: (Int) -> Unit,
    private val reviewText: String,
    private val onReviewChanged: (String) -> Unit,
    private val onReviewSubmitted: () -> Unit,
    private val showExtendOrderSummarySheet: Boolean,
    private val onExtendOrderSummarySheetExitClicked: () -> Unit,
    private val extendOrderSummary: ExtendOrderSummary?,
    private val selectedPaymentIndex: Int,
    private val onPaymentSelected: (PaymentMethod) -> Unit,
    private val onSubmitButtonToExtendClicked: () -> Unit,
    private val userCanSubmitToExtend: Boolean,
    private val isExtendOrderLoading: Boolean,
    private val daysOfSelectedMonth: List<DateTime>,
    private val rentalMonths: List<String>,
    private val selectedRentalMonthIndex: Int,
    private val onDateSelected: (DateTime) -> Unit,
    private val onNextMonthClicked: () -> Unit,
    private val onPreviousMonthClicked: () -> Unit,
) {

    // The operator invoke lets a caller use an instance like a composable function, as
    // body(innerPadding), typically from a Scaffold content lambda. The opt-in is required because
    // PullToRefreshBox and PullToRefreshState are experimental Material3 APIs.
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Padding is applied after fillMaxSize, so the box first takes the whole area and then
        // insets its content by the scaffold's bars. The refresh indicator follows isRefreshing
        // rather than the gesture, so onRefresh must lead the caller to set it true and later
        // false. The pull state is supplied by the caller and not created here.
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            modifier = modifier
                .fillMaxSize()
                .padding(innerPadding),
            state = pullToRefreshState
        ) {
            // Arguments are positional, so their order must match AllOrderDetailsBoxContent's
            // parameters exactly. Many neighbours share a type (Boolean flags, () -> Unit
            // callbacks), so a swapped pair would still compile and quietly link a sheet to the
            // wrong dismiss handler.
            with(AllOrderDetailsBoxContent(
                orderDetailsItem,
                showRateOrderSheet,
                onRateOrderSheetDismissed,
                showThanksForRateSheet,
                onThanksForRateSheetDismissed,
                showExtendConfirmedSheet,
                onExtendConfirmedSheetDismissed,
                showSelectExtendDateSheet,
                onExitClickedOnExtendSheet,
                isLoading,
                onNavigationBackClicked,
                modifier,
                currency,
                context,
                onActionButtonClicked,
                numOfClickedStars,
                onStarClicked,
                reviewText,
                onReviewChanged,
                onReviewSubmitted,
                showExtendOrderSummarySheet,
                onExtendOrderSummarySheetExitClicked,
                extendOrderSummary,
                selectedPaymentIndex,
                onPaymentSelected,
                onSubmitButtonToExtendClicked,
                userCanSubmitToExtend,
                isExtendOrderLoading,
                daysOfSelectedMonth,
                rentalMonths,
                selectedRentalMonthIndex,
                onDateSelected,
                onNextMonthClicked,
                onPreviousMonthClicked
            )) { Content() }
        }
    }
}
