/*
 * Renders a credit top-up checkout screen. The top section shows payment details: either an
 * editable custom amount with its bonus, or a fixed amount beside its bonus. Below it is a
 * scrollable list of payment methods. All state is hoisted, so the caller supplies the amount
 * text, error, amounts, currency and selected index, and receives edits and picks through
 * onAmountChanged and onPaymentSelected. CheckoutForCreditScreen arranges AmountTextField,
 * AmountItem and PaymentList, and PaymentList hands each row to PaymentItem.
 */
package com.dorverex.user.ui.screens.credit_checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.data.models.payment.PaymentMethod
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.AutoResizedText
import com.dorverex.user.ui.screens.compose_components.sharedComponents.PaymentItem

/**
 * The modifier parameter is applied to the inner Column, not the Scaffold, so callers cannot
 * resize the white backdrop. The default selectedPaymentIndex of -1 matches no list position, so
 * no payment row starts selected.
 */
@Composable
fun CheckoutForCreditScreen(
    modifier: Modifier = Modifier,
    payments: List<PaymentMethod>,
    selectedPaymentIndex: Int = -1,
    onPaymentSelected: (PaymentMethod) -> Unit,
    currency: String,
    isCustom: Boolean,
    amount: Float,
    addedAmount: Float,
    amountTextField: String,
    amountError: String? = null,
    onAmountChanged: (String) -> Unit,
) {
    // Only the navigation bar insets are consumed here, so contentPadding lifts the bottom of the
    // payment list clear of the navigation bar while the top is offset just by the fixed 24dp
    // padding.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        containerColor = Color.White,
        contentWindowInsets = WindowInsets.navigationBars
    ) { contentPadding ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(contentPadding)
                .padding(top = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            HorizontalDivider(
                thickness = 1.dp,
                modifier = Modifier.background(Color(0xFF62718D))
            )
            Column(modifier = Modifier.fillMaxWidth().padding(all = 24.dp)) {
                Text(
                    text = stringResource(R.string.payment_details), style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 21.sp,
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight(700),
                        color = Color(0xFF000000),
                    )
                )
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // isCustom picks the layout. In custom mode, the field and bonus split the
                    // width left after the currency label and the two spacers in a 1.5 to 1 ratio.
                    // For example, 250dp left over gives the field 150dp and the bonus 100dp. In
                    // fixed mode, the amount sits at the start and the bonus at the end.
                    if (isCustom) {
                        AmountTextField(
                            modifier = Modifier.weight(1.5f),
                            amount = amountTextField,
                            onAmountChanged = onAmountChanged,
                            amountError = amountError,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        AutoResizedText(
                            text = currency, style = TextStyle(
                                fontSize = 14.sp,
                                lineHeight = 20.sp,
                                fontFamily = appFontFamily,
                                fontWeight = FontWeight(600),
                                color = Color(0xFF4B246B)
                            )
                        )
                        Spacer(modifier = Modifier.width(12.dp))
                        // The bonus is hidden while the entry is empty or has an error, so a stale
                        // or invalid bonus is never shown. Hiding uses alpha, so the item keeps
                        // its width and the text field does not jump when it reappears.
                        AmountItem(
                            modifier = Modifier.weight(1f),
                            amount = stringResource(
                                R.string.value_with_unit_for_free_amount,
                                addedAmount.formatPriceWithCurrencyLtr(currency)
                            ),
                            isGift = true,
                            isHidden = (amountError != null || amountTextField.isEmpty())
                        )
                    } else {
                        // This call passes 0 as the second argument to formatPriceWithCurrencyLtr.
                        // Both bonus calls rely on that function's default instead.
                        AmountItem(
                            amount = amount.formatPriceWithCurrencyLtr(currency, 0)
                        )
                        // This weighted spacer takes all free width in the row, pushing the bonus
                        // item to the far end.
                        Spacer(modifier = Modifier.weight(1f))
                        AmountItem(
                            amount = stringResource(
                                R.string.value_with_unit_for_free_amount,
                                addedAmount.formatPriceWithCurrencyLtr(currency)
                            )
                        )
                    }
                }
            }
            HorizontalDivider(
                thickness = 1.dp,
                modifier = Modifier.background(Color(0xFF62718D))
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.payment_method),
                modifier = Modifier.padding(horizontal = 24.dp),
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 21.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(700),
                    color = Color(0xFF000000),
                )
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Weight 1 gives the list all height left after the header, dividers and title. The
            // LazyColumn therefore scrolls inside that space, and because the weighted child takes
            // all free height, the parent's Center arrangement leaves no gap.
            PaymentList(
                modifier = Modifier.weight(1f),
                payments = payments,
                selectedPaymentIndex = selectedPaymentIndex,
                onPaymentSelected = onPaymentSelected
            )
        }
    }
}

/**
 * Each raw edit goes straight to onAmountChanged with no filtering or parsing. The field only
 * shows what the caller passes back as amount, so the caller must update amountTextField or typing
 * will seem to do nothing.
 */
@Composable
fun AmountTextField(
    modifier: Modifier = Modifier,
    amount: String,
    onAmountChanged: (String) -> Unit,
    amountError: String?,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 28dp badge minus 6dp padding on each side leaves exactly 16dp, which matches the
        // icon size.
        Box(
            modifier = Modifier
                .width(28.dp)
                .height(28.dp)
                .background(Color(0x52D3D7E0), RoundedCornerShape(4.dp))
                .padding(6.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Icon(
                painter = painterResource(R.drawable.money),
                contentDescription = null,
                modifier = Modifier.size(size = 16.dp)
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        Column(modifier = Modifier.fillMaxWidth()) {
            // The Number keyboard type only chooses the soft keyboard and does not stop other
            // characters from being pasted. Validation is therefore up to the caller, which
            // reports problems back through amountError.
            OutlinedTextField(
                value = amount,
                onValueChange = { onAmountChanged(it) },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(
                    fontSize = 14.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF000000),
                    lineHeight = 20.sp,
                ),
                label = { Text(text = "Amount") },
                isError = amountError != null,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number
                ),
                maxLines = 1
            )
            // The error text makes this column taller, so the row's centred vertical alignment
            // shifts the currency label and bonus down while an error is shown.
            if (amountError != null) {
                Spacer(modifier = Modifier.height(12.dp))
                Text(text = amountError, color = Color.Red)
            }
        }
    }
}

/**
 * Rows are marked selected by comparing their position with selectedPaymentIndex. Any index
 * outside the list, such as -1, leaves every row unselected. The callback receives the
 * PaymentMethod rather than its index, so the caller must map it back to a position to update the
 * selection.
 */
@Composable
fun PaymentList(
    modifier: Modifier = Modifier,
    payments: List<PaymentMethod>,
    selectedPaymentIndex: Int,
    onPaymentSelected: (PaymentMethod) -> Unit,
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // No key is supplied, so items are identified by their position, and reordering payments
        // changes which item any per-item state belongs to.
        itemsIndexed(payments) { index, paymentMethod ->
            PaymentItem(
                payment = paymentMethod,
                isSelected = selectedPaymentIndex == index,
                onPaymentSelected = onPaymentSelected
            )
        }
    }
}

/**
 * isGift swaps the money icon for the gift icon. isHidden draws the row fully transparent but
 * still measures and places it, so its space is kept and neighbouring items do not move.
 */
@Composable
fun AmountItem(modifier: Modifier = Modifier, amount: String, isGift: Boolean = false, isHidden: Boolean = false) {
    Row(
        modifier = modifier
            .then(
                if (isHidden) {
                    Modifier.alpha(0f)
                } else {
                    Modifier
                }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This is the same 28dp badge with 6dp padding used in AmountTextField, leaving a 16dp
        // icon area.
        Box(
            modifier = Modifier
                .width(28.dp)
                .height(28.dp)
                .background(Color(0x52D3D7E0), RoundedCornerShape(4.dp))
                .padding(6.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Icon(
                painter = painterResource(if (isGift) R.drawable.gift_icon_payment else R.drawable.money),
                contentDescription = null,
                modifier = Modifier.size(size = 16.dp)
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // AutoResizedText is used for the amount text, just as for the currency label on the
        // custom-amount screen.
        AutoResizedText(
            text = amount, style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 20.sp,
                fontFamily = appFontFamily,
                fontWeight = FontWeight(600),
                color = Color(0xFF4B246B)
            )
        )
    }
}
