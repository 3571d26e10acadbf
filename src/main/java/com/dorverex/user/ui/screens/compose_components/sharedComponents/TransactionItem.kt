/*
 * Renders one transaction as a white card with rounded corners. A circular outlined money icon
 * sits on the left, the transaction name and creation date sit in the middle, and a centred
 * balance label with a signed, coloured amount sits on the right. TransactionItem builds the row
 * and wraps Currency in CircleIcon. The sign of the amount comes from the transaction type, and
 * its colour follows that sign.
 */
package com.dorverex.user.ui.screens.compose_components.sharedComponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.app.helper.ktx.getDate
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.tcShadow
import com.dorverex.user.data.models.transactions.Transaction
import com.dorverex.user.ui.getAppFontFamily
import java.util.Locale

@Composable
fun TransactionItem(modifier: Modifier = Modifier, transaction: Transaction, locale: Locale, currency: String) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .tcShadow(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)

    ) {
        // Vertical centring keeps the icon, the two-line middle column and the right column
        // aligned on one axis, even when their heights differ.
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 16.dp), verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ){
            CircleIcon(
                icon = {
                    Currency()
                }
            )
            // The weight makes this column take whatever width is left after the icon and the
            // right column are measured. A long name therefore wraps here instead of squeezing the
            // amount.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = transaction.name.getTextSafety(LocalContext.current),
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontFamily = getAppFontFamily(),
                        fontWeight = FontWeight(500),
                        color = Color(0xFF000000),
                        lineHeight = 21.sp,
                    )
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The pattern gives a short weekday name followed by day, month and a four-digit
                // year. Day and month have no leading zeros.
                Text(text = transaction.createdAt.getDate("EE, d/M/yyyy", LocalContext.current),
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontFamily = getAppFontFamily(),
                        fontWeight = FontWeight(400),
                        color = Color(0xFF62718D),
                        lineHeight = 18.sp,
                    ))
            }

            // IntrinsicSize.Max sizes this column to its widest child. The fillMaxWidth on both
            // texts then gives the label and the amount the same width, so centring lines them up
            // with each other.
            Column(
                modifier = Modifier
                    .width(IntrinsicSize.Max)
                    .padding(end = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
               Text(
                   text = stringResource(id = R.string.balance),
                   modifier = Modifier.fillMaxWidth(),
                   textAlign = TextAlign.Center,
                   style = TextStyle(
                       fontSize = 12.sp,
                       fontFamily = getAppFontFamily(),
                       fontWeight = FontWeight(500),
                       color = Color(0xFF000000),
                       lineHeight = 21.sp,
                   )
               )

                Spacer(modifier = Modifier.height(4.dp))

                // Only a transactionType exactly equal to "debit" is negated, and the match is
                // case-sensitive. For example, a debit of 25 becomes -25, while 25 of any other
                // type stays 25. A zero amount is returned directly, so a zero debit never becomes
                // negative zero.
                val amount = if (transaction.amount == 0F) 0F
                else if (transaction.transactionType == "debit"){
                    -1F * transaction.amount
                }else transaction.amount

                // The colour depends only on the computed sign: one colour for positive amounts,
                // another for negative amounts, and black for zero. A debit of 25 (-25) takes the
                // negative colour.
                val amountColor = if (amount > 0F) 0xFF05CC62 else if (amount < 0F) 0xFFE84F27 else 0xFF000000
                Text(
                    text = amount.formatPriceWithCurrencyLtr(currency),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontFamily = getAppFontFamily(),
                        fontWeight = FontWeight(400),
                        color = Color(amountColor),
                        lineHeight = 18.sp,
                    )
                )
            }
        }
    }
}

/**
 * Draws a thin circular outline around any composable slot. The border modifier comes before the
 * padding, so the outline traces the padded box. With the 24dp Currency image, the box is 40dp
 * square. The outline is only a true circle when the content is square.
 */
@Composable
fun CircleIcon(
    modifier: Modifier = Modifier, icon: @Composable () -> Unit
){
    Box(modifier = modifier
        .border(
            width = 1.dp,
            color = Color(0xFFD3D7E0),
            shape = CircleShape
        )
        .padding(8.dp), contentAlignment = Alignment.TopStart
    ){
        // Content is placed at the top start. With square content that fills the padded area, this
        // placement has no visible effect.
        icon()
    }

}

/**
 * Money icon shown inside a transaction's CircleIcon.
 */
@Composable
fun Currency(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(R.drawable.money),
        contentDescription = null,
        modifier = modifier.size(24.dp)
    )
}
