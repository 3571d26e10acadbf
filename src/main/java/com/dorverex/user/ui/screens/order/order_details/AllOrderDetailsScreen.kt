/*
 * Gathers every order-details value and callback into one call of AllOrderDetailsScreenBody inside
 * a white Scaffold, renaming several on the way, and also defines a shimmer placeholder layout and
 * a sheet drag handle. Sheet flags, review text, star count, month and payment index all live with
 * the caller; this screen passes them down and events back up, so each dismiss callback must clear
 * its own flag there. Renames to watch: showSheet is the rate-order sheet flag, and isExtended
 * becomes isExtendOrderLoading.
 */
package com.dorverex.user.ui.screens.order.order_details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.dorverex.user.app.helper.shimmerEffect
import com.dorverex.user.data.models.order.ExtendOrderSummary
import com.dorverex.user.data.models.order.order_details.OrderDetailsItem
import com.dorverex.user.data.models.payment.PaymentMethod
import org.joda.time.DateTime

/**
 * Order details screen: a Scaffold whose content is the pull-to-refresh body with the details and
 * the rate, thanks, extend-date and extend-confirmed sheets.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AllOrderDetailsScreen(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    isRefreshing: Boolean,
    orderDetailsItem: OrderDetailsItem?,
    currency: String,
    showSheet: Boolean,
    onBackClick: () -> Unit,
    onActionButtonClicked: (String) -> Unit,
    onStarClicked: (Int) -> Unit,
    onReviewTextChanged: (String) -> Unit,
    onReviewSubmitted: () -> Unit,
    onSheetDismissed: () -> Unit,
    numOfClickedStars: Int,
    reviewText: String,
    showThanksForRateSheet: Boolean,
    onThanksForRateSheetDismissed: () -> Unit,
    showExtendDateSheet: Boolean,
    availableDaysOfSelectedMonth: List<DateTime>,
    availableRentalMonths: List<String>,
    selectedRentalMonthIndex: Int,
    onDateSelected: (DateTime) -> Unit,
    onNextMonthClicked: () -> Unit,
    onPreviousMonthClicked: () -> Unit,
    onExitClick: () -> Unit,
    showExtendOrderSummarySheet: Boolean,
    onExtendOrderSummarySheetDismissed: () -> Unit,
    extendOrderSummary: ExtendOrderSummary?,
    selectedPaymentMethodIndex: Int,
    onPaymentSelected: (PaymentMethod) -> Unit,
    onSubmitClick: () -> Unit,
    canSubmitToExtend: Boolean,
    onRefresh: () -> Unit,
    showExtendedOrderConfirmSheet: Boolean,
    isExtended: Boolean,
    onExtendedOrderConfirmSheetDismissed: () -> Unit,
) {
    // Remembered once here and handed to the body, so the pull state survives the recompositions
    // caused by the many changing arguments.
    val pullToRefreshState = rememberPullToRefreshState()
    // Read at this level because the body takes the context as a plain parameter.
    val context = LocalContext.current

    // The caller's modifier goes to the body, not the Scaffold, which always fills the screen;
    // with no top or bottom bar, innerPadding comes from the navigation-bar insets alone. The body
    // is built from the arguments and then invoked with that padding.
    Scaffold(containerColor = Color.White, modifier = Modifier.fillMaxSize().background(Color.White), contentWindowInsets = WindowInsets.navigationBars) { innerPadding ->
        AllOrderDetailsScreenBody(
            modifier = modifier,
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            pullToRefreshState = pullToRefreshState,
            orderDetailsItem = orderDetailsItem,
            showRateOrderSheet = showSheet,
            onRateOrderSheetDismissed = onSheetDismissed,
            showThanksForRateSheet = showThanksForRateSheet,
            onThanksForRateSheetDismissed = onThanksForRateSheetDismissed,
            showExtendConfirmedSheet = showExtendedOrderConfirmSheet,
            onExtendConfirmedSheetDismissed = onExtendedOrderConfirmSheetDismissed,
            showSelectExtendDateSheet = showExtendDateSheet,
            onExitClickedOnExtendSheet = onExitClick,
            isLoading = isLoading,
            onNavigationBackClicked = onBackClick,
            currency = currency,
            context = context,
            onActionButtonClicked = onActionButtonClicked,
            numOfClickedStars = numOfClickedStars,
            onStarClicked = onStarClicked,
            reviewText = reviewText,
            onReviewChanged = onReviewTextChanged,
            onReviewSubmitted = onReviewSubmitted,
            showExtendOrderSummarySheet = showExtendOrderSummarySheet,
            onExtendOrderSummarySheetExitClicked = onExtendOrderSummarySheetDismissed,
            extendOrderSummary = extendOrderSummary,
            selectedPaymentIndex = selectedPaymentMethodIndex,
            onPaymentSelected = onPaymentSelected,
            onSubmitButtonToExtendClicked = onSubmitClick,
            userCanSubmitToExtend = canSubmitToExtend,
            isExtendOrderLoading = isExtended,
            daysOfSelectedMonth = availableDaysOfSelectedMonth,
            rentalMonths = availableRentalMonths,
            selectedRentalMonthIndex = selectedRentalMonthIndex,
            onDateSelected = onDateSelected,
            onNextMonthClicked = onNextMonthClicked,
            onPreviousMonthClicked = onPreviousMonthClicked,
        )(innerPadding)
    }
}

/**
 * A 160 by 24dp bar, a 24dp gap, then four 96dp blocks each followed by a 16dp gap, inside 24dp
 * side and top padding and 16dp bottom padding; its height is 24 + 24 + 24 + 4 × (96 + 16) + 16 =
 * 536dp.
 */
@Composable
fun AllOrderDetailsScreenShimmerLayout(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth().padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 16.dp)
    ) {
        // Top bar, then one placeholder per details section.
        Box(modifier = Modifier.width(160.dp).height(24.dp).clip(RoundedCornerShape(8.dp)).shimmerEffect())
        Spacer(modifier = Modifier.height(24.dp))
        for (i in 0 until 4) {
            // shimmerEffect comes after clip, so whatever it draws stays inside the 8dp corners.
            Box(modifier = Modifier.fillMaxWidth().height(96.dp).clip(RoundedCornerShape(8.dp)).shimmerEffect())
            // The gap follows every block, the last one too, so the column ends 16 + 16 = 32dp
            // below the fourth block.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * The sheets' drag handle: a rounded bar; sizes are in dp.
 */
@Composable
fun TCDragHandle(height: Int, width: Int, cornerRadius: Int, color: Color) {
    // The Int arguments become dp directly, so height 4, width 32 and cornerRadius 2 give a 32 by
    // 4dp bar; background with a shape paints the rounded bar without clipping anything.
    Box(
        modifier = Modifier
            .size(width = width.dp, height = height.dp)
            .background(color, RoundedCornerShape(cornerRadius.dp))
    )
}
