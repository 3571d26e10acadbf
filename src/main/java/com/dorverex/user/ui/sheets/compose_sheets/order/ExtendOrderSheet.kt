/*
 * Renders the sheet for extending an order: a back icon, an optional list of payment methods, a
 * payment summary list and a submit button. ExtendOrderSheet keeps no state of its own. The caller
 * passes in the summary, the selected index and the button flags, and gets user actions back
 * through callbacks. The summary rows go through ExtendOrderSummarySection, which hands each row
 * to ExtendOrderPaymentSummaryItem and draws a divider after it. Each row shows a label on the
 * left and a value on the right, formatted with the currency or as a whole number, and both are
 * tinted with the row's own color string.
 */
package com.dorverex.user.ui.sheets.compose_sheets.order

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBackIos
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.data.models.order.ExtendOrderPaymentSummary
import com.dorverex.user.data.models.order.ExtendOrderSummary
import com.dorverex.user.data.models.payment.PaymentMethod
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.AutoResizedText
import com.dorverex.user.ui.screens.compose_components.sharedComponents.ScreenHorizontalDivider
import com.dorverex.user.ui.screens.compose_components.sharedComponents.PaymentItem
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TcButton

/**
 * The highlight depends only on selectedIndex matching a list position, so the caller must update
 * selectedIndex after onPaymentSelected fires, or the highlight will not move. A null summary
 * hides the payment list and the summary rows, but the payment summary heading and the submit
 * button still show.
 */
@Composable
fun ExtendOrderSheet(
    modifier: Modifier = Modifier,
    onExitClicked: () -> Unit,
    title: String,
    currency: String,
    summary: ExtendOrderSummary?,
    selectedIndex: Int,
    onPaymentSelected: (PaymentMethod) -> Unit,
    onSubmitButtonClicked: () -> Unit,
    isSubmitDisabled: Boolean,
    isSubmitLoading: Boolean
) {
    // Padding comes before clip in the chain, so the rounded top corners are applied to the padded
    // inner area rather than to the outer edge of the sheet.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 24.dp,
                vertical = 24.dp
            )
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Icon(
            modifier = Modifier
                .size(20.dp)
                .clickable {
                    // Only the 20dp icon itself responds to taps; the sheet does nothing else on
                    // exit, so closing it is up to the caller.
                    onExitClicked()
                },
            imageVector = Icons.AutoMirrored.Filled.ArrowBackIos,
            contentDescription = null,
            tint = Color(0xFF62718D)
        )

        Spacer(modifier = Modifier.height(16.dp))

        if(summary != null) {
            // Comparing with true turns a null list into false, so a null or empty paymentMethods
            // hides the heading, the list and the trailing divider together.
            if(summary.paymentMethods?.isNotEmpty() == true) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.payment),
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 21.sp,
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight(700),
                        color = Color(0xFF222222),
                    )
                )

                Spacer(modifier = Modifier.height(16.dp))

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The index is the position in paymentMethods, so selectedIndex 1 highlights
                    // the second method, while -1 or any index past the end highlights none. Every
                    // item gets the same onPaymentSelected callback.
                    summary.paymentMethods?.forEachIndexed { index, item ->
                        PaymentItem(
                            payment = item,
                            isSelected = index == selectedIndex,
                            onPaymentSelected = onPaymentSelected
                        )
                        // A spacer follows every item, the last one included, which keeps a 16dp
                        // gap above the divider.
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }

                ScreenHorizontalDivider()

                Spacer(modifier = Modifier.height(16.dp))
            }
        }

        // This heading shows even when summary is null, so an empty "payment summary" section can
        // appear while the data is missing.
        Text(
            text = stringResource(R.string.payment_summary),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 21.sp,
                fontFamily = appFontFamily,
                fontWeight = FontWeight(700),
                color = Color(0xFF222222),
            )
        )

        Spacer(modifier = Modifier.height(16.dp))

        if(summary != null) {
            // An empty paymentSummary list skips the section along with its trailing spacer, so
            // the button then sits directly under the heading's spacer.
            if(summary.paymentSummary.isNotEmpty()) {
                ExtendOrderSummarySection(
                    currency = currency,
                    summaryList = summary.paymentSummary
                )

                Spacer(modifier = Modifier.height(16.dp))
            }
        }

        // The button always shows; only the caller's isSubmitDisabled and isSubmitLoading flags
        // decide whether it reacts and whether it shows loading.
        TcButton(
            isDisabled = isSubmitDisabled,
            isLoading = isSubmitLoading,
            buttonText = stringResource(R.string.submit),
            modifier = Modifier.fillMaxWidth(),
            onClick = onSubmitButtonClicked
        )
    }
}

/**
 * Rows are drawn in list order, each followed by its own divider, so a list of three rows produces
 * three dividers, one of them under the last row.
 */
@Composable
fun ExtendOrderSummarySection(
    modifier: Modifier = Modifier,
    currency: String,
    summaryList: List<ExtendOrderPaymentSummary>
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        summaryList.forEach { item ->
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ExtendOrderPaymentSummaryItem(
                    currency = currency,
                    extendOrderPaymentSummary = item
                )

                ScreenHorizontalDivider()
            }
        }
    }
}

@Composable
fun ExtendOrderPaymentSummaryItem(
    modifier: Modifier = Modifier,
    currency: String,
    extendOrderPaymentSummary: ExtendOrderPaymentSummary
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pushes the label to the start of the row and the value to the end, and the
        // 10dp vertical padding sets the gap between one row and its divider.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With weight 1f, the label gets the width left over after the value text is measured,
            // so a long label is what gives way instead of the amount.
            AutoResizedText(
                modifier = Modifier.weight(1f),
                // Prefixed with a left-to-right embedding mark
                text = "\u202a${extendOrderPaymentSummary.key.getTextSafety(LocalContext.current)}",
                style = TextStyle(
                    fontSize = 12.sp,
                    lineHeight = 21.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(500),
                    color = Color(android.graphics.Color.parseColor(extendOrderPaymentSummary.textColor))
                )
            )

            // Rows flagged isCurrency are formatted with the sheet-wide currency code; other rows
            // show value converted with toInt and no currency attached.
            Text(
                text = if (extendOrderPaymentSummary.isCurrency) {
                    extendOrderPaymentSummary.value.formatPriceWithCurrencyLtr(currency)
                } else {
                    "${extendOrderPaymentSummary.value.toInt()}"
                },
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(600),
                    color = Color(android.graphics.Color.parseColor(extendOrderPaymentSummary.textColor))
                )
            )
        }
    }
}
