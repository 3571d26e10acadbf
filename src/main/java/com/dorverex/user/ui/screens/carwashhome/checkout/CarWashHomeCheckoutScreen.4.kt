package com.dorverex.user.ui.screens.carwashhome.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.data.models.checkout.CheckoutSummary
import com.dorverex.user.ui.getAppFontFamily

// Payment summary row of the car wash checkout: the summary label on the left and
// its price on the right. Negative values are drawn in the highlight color.
@Composable
fun PaymentSummaryItem(checkoutSummary: CheckoutSummary, currency: String) {
    // SpaceBetween pins the label to the start and the price to the end. Top alignment keeps the
    // price level with the label's first line when the label wraps, since the two texts use
    // different line heights.
    Row(
        modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
    ) {
        Text(
            text = checkoutSummary.key.getTextSafety(LocalContext.current),
            style = TextStyle(
                color = if (checkoutSummary.value < 0) Color(0xFFE84F27) else Color(0xFF62718D),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                fontFamily = getAppFontFamily(),
                lineHeight = 20.sp,
            ),
        )
        // Zero is not highlighted because only values below zero switch the color. The label and
        // the price use the same check, so they always change color together.
        Text(
            text = checkoutSummary.value.formatPriceWithCurrencyLtr(currency),
            style = TextStyle(
                color = if (checkoutSummary.value < 0) Color(0xFFE84F27) else Color(0xFF222222),
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
                fontFamily = getAppFontFamily(),
                lineHeight = 24.sp,
            ),
        )
    }
}
