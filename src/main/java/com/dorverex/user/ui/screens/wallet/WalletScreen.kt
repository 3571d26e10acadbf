/*
 * Renders the wallet screen as one vertically scrolling column: a gradient balance card, a grid of
 * credit packages, a card for redeeming a gift code, and the transaction list. WalletScreen holds
 * no state of its own; it takes the balance, currency, bonus percentage, packages, transactions
 * and locale from its caller, passes them down to the section composables, and hands clicks back
 * through the callbacks it was given. The same currency and locale reach both the package cards
 * and the transaction rows. The bonus percentage appears on the balance card and on any package
 * whose id is not positive. The sample values at the top feed only the preview function.
 */
package com.dorverex.user.ui.screens.wallet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.R
import com.dorverex.user.app.helper.tcShadow
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.data.models.country.Country
import com.dorverex.user.data.models.transactions.Transaction
import com.dorverex.user.data.models.wallet.CreditPackage
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.AutoResizedText
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TransactionItem
import java.util.Locale

/**
 * Sample country shared by the three preview packages below; the preview also passes the same "KD"
 * string separately as its currency.
 */
val kuwaitCountry = Country(1, HashMap(), "", "", "", "KD", emptyList(), 1, 1)
/**
 * Preview-only packages that differ only in their first two numeric arguments; everything else,
 * including the country, is the same in all three.
 */
val dummyPackage1 = CreditPackage(2.5f, 50.0f, kuwaitCountry, 2, 1, HashMap(), emptyList(), emptyList(), "")
val dummyPackage2 = CreditPackage(5.5f, 100.0f, kuwaitCountry, 2, 1, HashMap(), emptyList(), emptyList(), "")
val dummyPackage3 = CreditPackage(7.5f, 150.0f, kuwaitCountry, 2, 1, HashMap(), emptyList(), emptyList(), "")

/**
 * Three sample packages make PackageList draw one full row plus one lone card, and the empty
 * transaction list makes the no-transactions text appear; all callbacks do nothing.
 */
@Composable
private fun WalletScreenPreview() {
    val packages = listOf(
        dummyPackage1, dummyPackage2, dummyPackage3
    )
    val bonusPercentage = "5"
    WalletScreen(
        packages = packages,
        balance = 112f,
        bonusPercentage = bonusPercentage,
        currency = "KD",
        transactions = emptyList(),
        onShowMoreTransactionClicked = {},
        onRedeemGiftClicked = {},
        onNavigationBackClicked = {},
        onPackageClicked = {},
        local = Locale.ENGLISH
    )
}

/**
 * Stateless entry point: every value comes from the caller and every tap goes out through a
 * callback, so changes to the balance or the lists show only when the caller passes new values.
 * The parameter named local is forwarded as the locale to both the package list and the
 * transaction list.
 */
@Composable
fun WalletScreen(
    modifier: Modifier = Modifier,
    packages: List<CreditPackage>,
    balance: Float,
    bonusPercentage: String,
    currency: String,
    transactions: List<Transaction>,
    onShowMoreTransactionClicked: () -> Unit,
    onRedeemGiftClicked: () -> Unit,
    onNavigationBackClicked: () -> Unit,
    onPackageClicked: (CreditPackage) -> Unit,
    onAction: () -> Unit = {},
    local: Locale
) {
    // Scrolling comes before the padding, so the 32dp and 24dp insets scroll with the content
    // instead of staying fixed around it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
            .verticalScroll(rememberScrollState())
            .padding(vertical = 32.dp, horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The bonus string is passed through unchanged; BalanceContainer inserts it into a
        // resource string.
        BalanceContainer(
            balance = balance,
            currency = currency,
            bonus = bonusPercentage,
        )
        Spacer(Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.packages_label),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 21.sp,
                fontFamily = appFontFamily,
                fontWeight = FontWeight(700),
                color = Color(0xFF222222),
            ),
            textAlign = TextAlign.Start,
            modifier = Modifier.fillMaxWidth()

        )
        Spacer(Modifier.height(24.dp))
        // Packages are laid out two per row, and every card gets the same bonus percentage and
        // locale.
        PackageList(
            packages = packages,
            currency = currency,
            onPackageClicked = { onPackageClicked(it) },
            bonusPercentage = bonusPercentage,
            locale = local
        )
        Spacer(Modifier.height(24.dp))
        RedeemGiftContainer(onRedeemGiftClicked = onRedeemGiftClicked)
        Spacer(Modifier.height(24.dp))
        // Gets the whole list; nothing here limits how many transactions are drawn, so any limit
        // has to be applied before the list is passed in.
        TransactionSection(
            transactions = transactions,
            onShowMoreTransactionClicked = onShowMoreTransactionClicked,
            locale = local,
            currency = currency
        )
    }
}

/**
 * Shows a header row with the title and, only when there are transactions, a show-all link at the
 * far side. Below the header it shows either every transaction, each followed by a 16dp gap
 * including the last, or a single no-transactions message when the list is empty.
 */
@Composable
private fun TransactionSection(
    modifier: Modifier = Modifier,
    transactions: List<Transaction> = emptyList(),
    onShowMoreTransactionClicked: () -> Unit = {},
    locale: Locale,
    currency: String
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.transactions),
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 21.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(700),
                    color = Color(0xFF222222),
                )
            )
            // The show-all link is hidden for an empty list, so onShowMoreTransactionClicked can
            // fire only when at least one transaction is present.
            if (transactions.isNotEmpty()) {
                Row(
                    modifier = Modifier.clickable {
                        onShowMoreTransactionClicked()
                    },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.show_all),
                        style = TextStyle(
                            fontSize = 14.sp,
                            lineHeight = 20.sp,
                            fontFamily = appFontFamily,
                            fontWeight = FontWeight(400),
                            color = Color(0xFF4B246B),
                        )
                    )
                    Spacer(Modifier.width(4.dp))
                    // The auto-mirrored arrow flips in right-to-left layouts, so it keeps pointing
                    // toward the end side, next to the text.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = null,
                        tint = Color(0xFF4B246B)
                    )
                }
            }
        }
        if (transactions.isNotEmpty()) {
            Spacer(Modifier.height(28.dp))
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Items are emitted in list order with no keys; each is followed by a 16dp spacer,
                // so the section ends with trailing space after the last item.
                transactions.forEach { transaction ->
                    TransactionItem(transaction = transaction, currency = currency, locale = locale)
                    Spacer(Modifier.height(16.dp))
                }
            }
        } else {
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.no_transactions),
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF62718D),
                )
            )
        }
    }
}

/**
 * Draws packages in rows of two, with equal weight for each card, then any single odd card on its
 * own. The rows are emitted straight into the caller's layout without a container of their own, so
 * they stack only because the caller is a Column, as in WalletScreen. The modifier is applied to
 * each row, not to the list as a whole.
 */
@Composable
fun PackageList(
    modifier: Modifier = Modifier,
    bonusPercentage: String,
    locale: Locale,
    packages: List<CreditPackage>,
    currency: String,
    onPackageClicked: (CreditPackage) -> Unit = {}
) {
    // Integer division counts only full rows: 5 packages give rows = 2, 3 give 1, and 1 or 0 give
    // 0. A single package is therefore drawn only by the odd-count branch below.
    val rows = (packages.size / 2)
    // A cursor shared by both loops: the row loop advances it by two per row, and the leftover
    // branch reads the package where it stops. For example, with five packages it reaches index 4
    // after two rows.
    var packageIndex = 0
    // Every row except the last gets 20dp of bottom padding. The last row has none because the
    // leftover branch adds its own 20dp spacer above the odd card, so the vertical gap stays 20dp
    // in both cases.
    repeat(rows) { i ->
        Row(
            modifier = modifier
                .fillMaxWidth()
                .then(if (i == rows - 1 || rows <= 1) Modifier else Modifier.padding(bottom = 20.dp)),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Exactly two cards per row; each has weight 1f, so the two share equally the width
            // left after the 20dp gap.
            repeat(2) {
                PackageItem(
                    modifier = Modifier.weight(1f),
                    creditPackage = packages[packageIndex++],
                    currency = currency,
                    onClick = { onPackageClicked(it) },
                    bonusPercentage = bonusPercentage,
                    local = locale
                )
            }
        }
    }
    // A leftover package that doesn't fill a row is shown on its own
    if (packages.size % 2 != 0) {
        // The odd card has no weight and is aligned to the start, so, unlike the paired cards, its
        // width is not tied to half of a row.
        Column(
            Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(20.dp))
            PackageItem(
                modifier = Modifier.align(Alignment.Start),
                creditPackage = packages[packageIndex],
                currency = currency,
                onClick = { onPackageClicked(it) },
                bonusPercentage = bonusPercentage,
                local = locale
            )
        }
    }
}

/**
 * Draws the balance card: a label, the balance formatted with the currency, and a line built from
 * the bonus string, all on a horizontal gradient with 12dp rounded corners.
 */
@Composable
fun BalanceContainer(
    modifier: Modifier = Modifier, balance: Float, currency: String, bonus: String
) {
    // Four color stops spread evenly from start to end; RedeemGiftContainer builds an identical
    // list of its own.
    val brush = Brush.horizontalGradient(
        listOf(
            Color(0xFF4B246B), Color(0xFF4B5C97), Color(0xFF4B8ABB),
            Color(0xFF4BD8F9)
        )
    )
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(brush, RoundedCornerShape(12.dp))
            .padding(start = 32.dp, end = 16.dp, top = 36.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(R.string.your_balance),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 20.sp,
                fontFamily = appFontFamily,
                fontWeight = FontWeight(400),
                color = Color(0xFFFFFFFF),
                textAlign = TextAlign.Center,
            )
        )
        Spacer(Modifier.height(8.dp))
        // formatPriceWithCurrencyLtr turns the Float balance into display text with the given
        // currency; no rounding is done here.
        Text(
            text = balance.formatPriceWithCurrencyLtr(currency),
            style = TextStyle(
                fontSize = 24.sp,
                lineHeight = 32.sp,
                fontFamily = appFontFamily,
                fontWeight = FontWeight(700),
                color = Color(0xFFFFFFFF),
                textAlign = TextAlign.Center,
            )
        )

        Spacer(Modifier.height(24.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keeps GiftIcon's default white tint. The border is applied before the padding, so it
            // surrounds the 6dp inset around the 16dp icon, a ring 16 + 2 × 6 = 28dp across.
            GiftIcon(
                modifier = Modifier
                    .border(1.dp, Color(0x80FFFFFF), CircleShape)
                    .padding(6.dp)
            )
            Spacer(Modifier.width(16.dp))
            // The bonus value is the resource's format argument, so the translated string decides
            // where it appears; the preview's "5" fills that slot with 5.
            Text(
                text = stringResource(R.string.get_a_bonus_when_you_charge_your_account, bonus),
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(400),
                    color = Color(0xFFFFFFFF),
                )
            )
        }
    }
}

/**
 * A tappable card with a cropped background image behind a title, a description and a white action
 * row; a tap anywhere in the content column calls onRedeemGiftClicked.
 */
@Composable
fun RedeemGiftContainer(
    modifier: Modifier = Modifier,
    onRedeemGiftClicked: () -> Unit
) {
    val brush = Brush.horizontalGradient(
        listOf(
            Color(0xFF4B246B), Color(0xFF4B5C97), Color(0xFF4B8ABB),
            Color(0xFF4BD8F9)
        )
    )

    // IntrinsicSize.Min lets the Box take the height of the content column. The image uses
    // matchParentSize, which does not take part in sizing the Box, so the image is cropped to fit
    // the text instead of setting the card's height.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clip(RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // Fond image en arrière-plan
        Image(
            painter = painterResource(id = R.drawable.add_gift_background),
            contentDescription = null,
            modifier = Modifier
                .matchParentSize(),
            contentScale = ContentScale.Crop
        )

        // The clickable comes before the padding, so the padded area around the texts also
        // responds to taps.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clickable {
                    onRedeemGiftClicked()
                }
                .padding(start = 32.dp, end = 32.dp, top = 36.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = stringResource(R.string.redeem_gift_add_title),
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 21.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(700),
                    color = Color(0xFFFFFFFF),
                )
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.now_you_can_redeem_a_balance_with_a_code_from_your_friends_companies),
                style = TextStyle(
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(400),
                    color = Color(0xFFFFFFFF),
                )
            )
            Spacer(Modifier.height(24.dp))
            // This white row has no click handler of its own, so taps on it reach the column's
            // clickable and call onRedeemGiftClicked.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(8.dp))
                    .padding(12.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                // A fixed 40dp square with the border drawn outside the 6dp padding; the 20dp icon
                // is centered inside it.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .border(1.dp, Color.Gray, RoundedCornerShape(8.dp))
                        .padding(6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.redeem_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp),
                        tint = Color(0xFF4B246B),
                    )
                }
                Spacer(Modifier.width(16.dp))
                Text(
                    text = stringResource(R.string.redeem_gift_add_action),
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 24.sp,
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight(500),
                        color = Color(0xFF4B246B),
                    )
                )
            }
        }
    }
}

/**
 * Card for one credit package, fixed at 137dp high, that calls onClick with the package it shows.
 * Its labels depend on the package id. A positive id shows the amount and the added amount, both
 * formatted with the currency. An id of zero or below shows the package name and the general bonus
 * percentage.
 */
@Composable
fun PackageItem(
    local: Locale,
    bonusPercentage: String,
    modifier: Modifier = Modifier,
    creditPackage: CreditPackage,
    currency: String,
    onClick: (CreditPackage) -> Unit = {}
) {
    // The height is fixed, so the labels must fit in 137dp minus the column's 32dp of vertical
    // padding, which leaves 105dp.
    Card(
        modifier = modifier
            .height(137.dp)
            .tcShadow()
            .clickable {
                onClick(creditPackage)
            },
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)

    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .height(137.dp)
                .background(Color.White)
                .padding(start = 8.dp, end = 4.dp, top = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painter = painterResource(R.drawable.office), contentDescription = null)
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = Color(0xFF62718D)
                )
            }
            Spacer(Modifier.height(8.dp))
            val style = TextStyle(
                fontSize = 16.sp,
                lineHeight = 21.sp,
                fontFamily = appFontFamily,
                fontWeight = FontWeight(700),
                color = Color(0xFF222222),
            )
            // A positive id selects the amount label built from pay_with_one_value_amount; an id
            // of 0 or below falls back to the package's name.
            if (creditPackage.id > 0) {
                Row(verticalAlignment = Alignment.Top) {
                    // The amount is formatted with an extra argument of 0, unlike the added amount
                    // below, which uses the formatter's default.
                    AutoResizedText(
                        text = stringResource(
                            R.string.pay_with_one_value_amount,
                            creditPackage.amount.formatPriceWithCurrencyLtr(currency, 0)
                        ),
                        style = style,
                    )
                }
            } else {
                // The name is resolved through getTextSafety with the current context instead of a
                // string resource.
                AutoResizedText(
                    text = creditPackage.name.getTextSafety(LocalContext.current),
                    style = style,
                )
            }


            Spacer(Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Overrides GiftIcon's white default with the text color, because this card's
                // background is white.
                GiftIcon(
                    modifier = Modifier
                        .background(Color(0x1A4B246B), RoundedCornerShape(4.dp))
                        .padding(4.dp),
                    color = Color(0xFF4B246B)
                )
                AutoResizedText(
                    text = stringResource(R.string.get),
                    style = TextStyle(
                        fontSize = 11.sp,
                        lineHeight = 20.sp,
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF4B246B),
                    )
                )
                // Weight 1f gives this text whatever row width is left after the gift icon and the
                // get label, so only this text is limited by the card's width.
                AutoResizedText(
                    text = if (creditPackage.id > 0) {
                        stringResource(
                            R.string.added_amount,
                            creditPackage.addedAmount.formatPriceWithCurrencyLtr(currency)
                        )
                    } else {
                        "+ $bonusPercentage% ${stringResource(R.string.free)}"
                    },
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight(600),
                        color = Color(0xFF4B246B),
                    ),
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

/**
 * Centers a fixed 16dp gift icon in a Box whose border, background and padding all come from the
 * caller's modifier. The tint defaults to white for use on the gradient and is overridden by
 * PackageItem.
 */
@Composable
fun GiftIcon(modifier: Modifier = Modifier, color: Color = Color.White) {
    Box(modifier, contentAlignment = Alignment.Center) {
        Icon(
            imageVector = Icons.Default.CardGiftcard,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = color
        )
    }
}

/**
 * Wraps a GiftIcon in a bordered 40dp square inside 12dp of padding; it takes no click callback,
 * so any tap handling has to come through the modifier passed in.
 */
@Composable
fun RedeemGiftButton(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The size is set before the border and the padding, so the border follows the 40dp square
        // and the icon sits 6dp inside it.
        GiftIcon(
            modifier = Modifier
                .size(40.dp)
                .border(1.dp, Color(0xFFD3D7E0), RoundedCornerShape(8.dp))
                .padding(6.dp)
        )
    }
}
