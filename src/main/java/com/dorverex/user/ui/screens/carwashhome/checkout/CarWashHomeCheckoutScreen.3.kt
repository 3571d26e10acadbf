package com.dorverex.user.ui.screens.carwashhome.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.dorverex.user.R
import com.dorverex.user.data.models.checkout.CheckoutSummary
import com.dorverex.user.data.models.coupon.Coupon
import com.dorverex.user.ui.screens.compose_components.sharedComponents.CouponItem

/**
 * Removing the coupon is left to the caller through onRemoveCouponClicked.
 */
@Composable
fun AppliedCoupon(it: Coupon, onRemoveCouponClicked: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.Center
    ) {
        // The applied coupon is shown selected; tapping it does nothing
        CouponItem(
            modifier = Modifier.fillMaxWidth(),
            isAppliedItem = true,
            coupon = it,
            onAppliedClicked = {},
            onRemoveClicked = onRemoveCouponClicked
        )
    }
}

@Composable
fun PaymentSummarySection(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    checkoutSummary: List<CheckoutSummary>,
    currency: String
) {
    // The caller's modifier goes on the Column, not this Box, so the Box only wraps the rows and
    // the indicator centers on them rather than on the full space.
    Box(contentAlignment = Alignment.Center) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // One row per entry, in list order. An empty list draws no rows, though the indicator
            // still shows while loading.
            checkoutSummary.forEach { item ->
                PaymentSummaryItem(
                    checkoutSummary = item,
                    currency = currency
                )
            }
        }

        // Loading indicator drawn over the summary rows
        if (isLoading)
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.primaryColor)
            )
    }
}
