/*
 * Renders two building blocks of the order-list screen in Jetpack Compose: a selectable filter
 * chip and a card for one OrderListItem. Neither composable holds state. The caller owns the
 * selected flag and the item data, and receives taps through the lambdas, so a change in selection
 * only shows after the caller recomposes with new arguments. The order card takes its colors,
 * icons and texts from the item's orderStatus and its optional actionButton, parsing the color
 * strings while it draws. It reports two kinds of tap: one on the card itself, and one on the
 * action button, which carries that button's redirectTo value.
 */
package com.dorverex.user.ui.screens.compose_components.order

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import coil.compose.AsyncImage
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.tcShadow
import com.dorverex.user.data.models.order.order_list.OrderListItem
import com.dorverex.user.ui.getAppFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.AutoResizedText

/**
 * Stateless chip whose whole look switches on isSelected. When selected it has a tinted fill, a
 * 1.5 dp border, weight 600, the accent text color and no shadow. When unselected it has a white
 * fill, no border, weight 400, dark text and the tcShadow modifier. The caller must flip
 * isSelected from onClicked for the chip to change.
 */
@Composable
fun FilterOrderListChip(
    label: String,
    isSelected: Boolean,
    onClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so its size and padding wrap the shadow and the click
    // area. The shadow is added only when the chip is unselected, and clickable comes last so the
    // tap area covers the card's bounds.
    Card(
        modifier = modifier
            .then(if (isSelected) Modifier else Modifier.tcShadow())
            .clickable { onClicked() },
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = if (isSelected) Color(0X1A4B246B) else Color.White),
        border = if (isSelected) BorderStroke(1.5.dp, Color(0X384B246B)) else null
    ) {
        // fillMaxWidth lets the centered label span whatever width the caller gives the chip. The
        // 24 dp horizontal padding sits inside the card, so AutoResizedText gets 48 dp less width
        // than the chip.
        AutoResizedText(
            text = label,
            style = TextStyle(
                color = if (isSelected) Color(0XFF4B246B) else Color(0XFF222222),
                fontSize = 14.sp,
                fontWeight = FontWeight(if (isSelected) 600 else 400),
                fontFamily = getAppFontFamily(),
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 10.dp)
        )
    }
}

/**
 * Card for one order: a thumbnail and status pill on top, then the name, the order number, the
 * getOrderText summary and the formatted total, plus a trailing button only when actionButton is
 * non-null. A tap anywhere calls onItemClicked. A tap on the action button calls
 * onActionButtonClicked instead, because the inner clickable consumes the press before the card's
 * outer clickable sees it.
 */
@Composable
fun OrderListItem(
    orderListItem: OrderListItem,
    currency: String,
    onItemClicked: (orderListItem: OrderListItem) -> Unit,
    onActionButtonClicked: (orderListItem: OrderListItem, redirectTo: String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once and passed to getTextSafety and getOrderText, which both take a Context argument.
    val context = LocalContext.current

    // fillMaxWidth comes before the shadow and clickable, so both span the full list width.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .tcShadow()
            .clickable { onItemClicked(orderListItem) },
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // SpaceBetween pins the thumbnail to the start and the status pill to the end.
            // Alignment.Top keeps the pill at the top edge next to the taller 80 dp image.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // Fixed 120 by 80 dp frame. Clipping before background rounds the tinted fill, and
                // the 2 dp padding insets the image so the fill shows as a thin edge around it.
                Box(
                    modifier = Modifier
                        .width(120.dp)
                        .height(80.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color(0X0F4B246B))
                        .padding(2.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Fit keeps the whole image visible inside the frame, leaving tinted margins
                    // when its aspect ratio differs from the frame's. If loading fails, the
                    // logo_tc drawable is shown instead.
                    AsyncImage(
                        model = orderListItem.orderImage,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        error = painterResource(id = R.drawable.logo_tc),
                        contentScale = ContentScale.Fit,
                    )
                }
                // The pill's fill comes from backgroundColor through
                // android.graphics.Color.parseColor. That call accepts forms such as #RRGGBB,
                // #AARRGGBB and a few color names, and throws IllegalArgumentException for
                // anything else, so an unrecognized string throws during composition.
                Row(
                    modifier = Modifier
                        .background(
                            Color(
                                android.graphics.Color.parseColor(orderListItem.orderStatus.backgroundColor)
                            ), RoundedCornerShape(8.dp)
                        )
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    AsyncImage(
                        modifier = Modifier.size(20.dp),
                        model = orderListItem.orderStatus.icon,
                        contentDescription = null,
                        error = painterResource(id = R.drawable.logo_tc),
                        contentScale = ContentScale.Fit,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // The text color is parsed the same way from textColor, so the same format
                    // rule applies. The status name goes through getTextSafety with the context.
                    Text(
                        text = getTextSafety(
                            orderListItem.orderStatus.name, context
                        ),
                        style = TextStyle(
                            color = Color(
                                android.graphics.Color.parseColor(
                                    orderListItem.orderStatus.textColor
                                )
                            ),
                            fontSize = 12.sp,
                            fontWeight = FontWeight(500),
                            fontFamily = getAppFontFamily(),
                            lineHeight = 21.sp
                        )
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))
            // The order name is bold at 12 sp, the same size as the secondary lines, so its weight
            // and darker color set it apart.
            Text(
                text = getTextSafety(orderListItem.name, context),
                style = TextStyle(
                    color = Color(0XFF222222),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(700),
                    fontFamily = getAppFontFamily(),
                    lineHeight = 18.sp
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                // U+202A keeps the order number left-to-right in RTL layouts
                text = stringResource(R.string.order) + " \u202A" + orderListItem.orderNumber,
                style = TextStyle(
                    color = Color(0XFF62718D),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = getAppFontFamily(),
                    lineHeight = 18.sp
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Alignment.Bottom lines the action button up with the bottom of the left column,
            // which is the total line, rather than with the summary text above it.
            Row(
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start
            ) {
                // The left column stacks the summary over the total. It has no weight, so the Row
                // measures it at its natural width first, and the action box gets the width that
                // remains.
                Column {
                    Text(
                        text = orderListItem.getOrderText(context),
                        style = TextStyle(
                            color = Color(0XFF62718D),
                            fontSize = 12.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = getAppFontFamily(),
                            lineHeight = 18.sp
                        )
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        Text(
                            text = stringResource(R.string.total),
                            style = TextStyle(
                                color = Color(0XFF62718D),
                                fontSize = 12.sp,
                                fontWeight = FontWeight(400),
                                fontFamily = getAppFontFamily(),
                                lineHeight = 18.sp
                            )
                        )
                        Spacer(modifier = Modifier.width(2.dp))
                        // totalAmount is formatted with the currency the caller passes in, and is
                        // shown larger and bolder than the Total label beside it.
                        Text(
                            text = orderListItem.totalAmount.formatPriceWithCurrencyLtr(
                                currency
                            ),
                            style = TextStyle(
                                color = Color(0XFF4B246B),
                                fontSize = 14.sp,
                                fontWeight = FontWeight(600),
                                fontFamily = getAppFontFamily(),
                                lineHeight = 21.sp,
                            )
                        )
                        // This trailing gap keeps at least 8 dp between the price and the action
                        // area, even when the action box is squeezed.
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                }
                // The action area is built only when actionButton is non-null; without it the row
                // ends after the left column. weight(1f) gives the box all the remaining width,
                // and CenterEnd pushes the button to the trailing edge, which is the left side in
                // an RTL layout.
                orderListItem.actionButton?.let { nextAction ->
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                        // backgroundColor, textColor and any non-null strokeColor are all parsed
                        // with parseColor, so each must be in a recognized format. The border is
                        // added only when strokeColor is non-null; otherwise .then(Modifier)
                        // leaves the chain unchanged. Padding comes last, so it sits inside the
                        // fill and the border.
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            modifier = Modifier
                                .clickable {
                                    // Passes the whole item together with nextAction.redirectTo,
                                    // so the caller can pick a destination for each button without
                                    // reading actionButton again.
                                    onActionButtonClicked(
                                        orderListItem,
                                        nextAction.redirectTo
                                    )
                                }
                                .background(
                                    Color(
                                        android.graphics.Color.parseColor(nextAction.backgroundColor)
                                    ), RoundedCornerShape(8.dp)
                                )
                                .then(if (nextAction.strokeColor != null) Modifier.border(
                                    1.dp,
                                    Color(
                                        android.graphics.Color.parseColor(
                                            nextAction.strokeColor
                                        )
                                    ),
                                    RoundedCornerShape(8.dp)
                                ) else Modifier)
                                .padding(8.dp)
                        ) {
                            // Uses the same 20 dp icon slot and logo_tc fallback as the status
                            // pill, so both pills line up when their texts match.
                            AsyncImage(
                                modifier = Modifier.size(20.dp),
                                model = nextAction.icon,
                                contentDescription = null,
                                error = painterResource(id = R.drawable.logo_tc),
                                contentScale = ContentScale.Fit,
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            // The button label goes through getTextSafety like the status name,
                            // and its color is parsed from nextAction.textColor.
                            Text(
                                text = getTextSafety(nextAction.text, context),
                                style = TextStyle(
                                    color = Color(
                                        android.graphics.Color.parseColor(
                                            nextAction.textColor
                                        )
                                    ),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(500),
                                    fontFamily = getAppFontFamily(),
                                    lineHeight = 21.sp
                                )
                            )
                        }

                    }
                }
            }
        }

    }


}
