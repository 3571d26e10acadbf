/*
 * Builds the parts of an order-details screen as Compose UI: a header with the order status, order
 * name, store and order image, a tappable location block, a date and time block, and a receipt
 * summary list. Every composable here reads only the model objects passed to it plus LocalContext,
 * and keeps no remembered state, so the output depends only on its inputs. OrderReceiptDetails
 * builds its rows by calling OrderSummaryItem once per entry and passes the same currency string
 * to each. Status and receipt colors come from model strings parsed with toColorInt, while the
 * other colors are fixed ARGB constants.
 */
package com.dorverex.user.ui.screens.compose_components.order

import androidx.compose.foundation.Image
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.toColorInt
import coil.compose.AsyncImage
import com.google.android.gms.maps.model.LatLng
import com.dorverex.user.R
import com.dorverex.user.app.helper.enum_.OrderListType
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.app.helper.ktx.openMap
import com.dorverex.user.data.models.order.order_details.OrderDetailsItem
import com.dorverex.user.data.models.order.order_details.OrderLocation
import com.dorverex.user.data.models.order.order_details.OrderReceiptDetails
import com.dorverex.user.ui.getAppFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.AutoResizedText
import com.dorverex.user.ui.screens.compose_components.sharedComponents.ScreenHorizontalDivider

/**
 * Lays out a left text column next to a fixed 120x80dp order image. The Row measures the
 * unweighted image box and spacer first, and the weighted column gets the width that remains. For
 * example, on a 360dp-wide row the column receives 360 - 8 - 120 = 232dp.
 */
@Composable
fun OrderDetailsHeader(modifier: Modifier = Modifier,orderDetailsItem: OrderDetailsItem) {
    // The context is read once during composition and shared by every getTextSafety call below.
    val context = LocalContext.current
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // weight(1f) keeps long status, order or store text inside the remaining width, so it
        // cannot push the image box off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {
            Row (
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The status icon is loaded from the model value through Coil, and the app logo is
                // shown while it loads.
                AsyncImage(
                    model = orderDetailsItem.orderStatus.icon,
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                    placeholder = painterResource(R.drawable.logo_tc),
                    modifier =  Modifier.size(16.dp)
                )

                Spacer(modifier = Modifier.width(8.dp))

                Text(
                    text = orderDetailsItem.orderStatus.name.getTextSafety(context),
                    style = TextStyle(
                        fontSize = 12.sp,
                        lineHeight = 21.sp,
                        fontFamily = getAppFontFamily(),
                        fontWeight = FontWeight(500),
                        color = Color(orderDetailsItem.orderStatus.textColor.toColorInt()),
                    )
                )
            }

            Spacer(modifier = Modifier.height(6.dp))

            // AutoResizedText with fillMaxWidth is bounded by the weighted column's width, so the
            // order name gets the same width as the column.
            AutoResizedText(
                text = orderDetailsItem.name.getTextSafety(context),
                style = TextStyle(
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                    fontFamily = getAppFontFamily(),
                    fontWeight = FontWeight(700),
                    color = Color(0xFF222222),
                ),
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(6.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The 1dp border uses alpha 0x99, which is 153 of 255 or about 60% opacity, and it
                // is drawn before the size modifiers, so it outlines the full 40x40dp box.
                Box(
                    modifier = Modifier
                        .border(width = 1.dp, color =  Color(0x99D3D7E0),shape = RoundedCornerShape(6.dp))
                        .width(40.dp)
                        .height(40.dp),
                    contentAlignment = Alignment.TopStart
                ) {

                    // The logo is clipped with the same 6dp radius as the border, so its corners
                    // stay inside the rounded outline.
                    AsyncImage(
                        model = orderDetailsItem.storeLogo,
                        contentDescription = null,
                        contentScale = ContentScale.FillBounds,
                        placeholder = painterResource(R.drawable.logo_tc),
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(6.dp))
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))

                // fillMaxWidth here takes the width left in the inner Row after the 40dp logo and
                // the 8dp spacer.
                AutoResizedText(
                    text = orderDetailsItem.storeName.getTextSafety(context),
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        fontFamily = getAppFontFamily(),
                        fontWeight = FontWeight(400),
                        color = Color(0xFF62718D),
                    ),
                    modifier = Modifier.fillMaxWidth()
                )

            }

        }

        Spacer(modifier = Modifier.width(8.dp))

        // Modifier order matters here. clip comes before background, so the fill (alpha 0x52,
        // about 32%) gets rounded corners. padding comes last, so it insets only the image,
        // leaving a 116x76dp drawing area.
        Box(
            modifier = Modifier
                .width(120.dp)
                .height(80.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(Color(0x52D3D7E0))
                .padding(2.dp),
            contentAlignment = Alignment.TopStart
        ) {

            // ContentScale.Fit keeps the image's aspect ratio inside the padded area. The bare
            // background can show at the sides when the ratios differ.
            AsyncImage(
                model = orderDetailsItem.orderImage,
                contentDescription = null,
                contentScale = ContentScale.Fit,
                placeholder = painterResource(R.drawable.logo_tc),
                modifier = Modifier
                    .fillMaxSize()
            )
        }

    }
}

/**
 * Shows a location title, icon and address as one clickable column. A tap anywhere in the block,
 * including its empty space, hands the coordinates to openMap.
 */
@Composable
fun OrderDetailsLocation(modifier: Modifier = Modifier,orderLocation: OrderLocation) {
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxWidth().clickable{
                // A LatLng is built from the model's latitude and longitude each time the block is
                // tapped.
                openMap(context , pos = LatLng(orderLocation.latitude ,orderLocation.longitude))
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {

        Text(
            text = orderLocation.title.getTextSafety(context),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 21.sp,
                fontFamily = getAppFontFamily(),
                fontWeight = FontWeight(700),
                color = Color(0xFF222222),
            )
        )

        Spacer(modifier = Modifier.height(8.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The location icon is a remote model value, shown at 16dp with the app logo as its
            // placeholder.
            AsyncImage(
                model = orderLocation.icon,
                contentDescription = null,
                contentScale = ContentScale.Fit,
                placeholder = painterResource(R.drawable.logo_tc),
                modifier =  Modifier.size(16.dp)
            )

            Spacer(modifier = Modifier.width(8.dp))

            // The address is shown as given and does not go through getTextSafety, unlike the
            // title.
            Text(
                text = orderLocation.address,
                style = TextStyle(
                    fontSize = 12.sp,
                    lineHeight = 21.sp,
                    fontFamily = getAppFontFamily(),
                    fontWeight = FontWeight(500),
                    color = Color(0xFF000000),
                )
            )

        }
    }
}

/**
 * Draws one receipt line with a label on the start side and a formatted price on the end side,
 * both in the row's own textColor. The key has weight(1f), so the price is measured first at its
 * natural width and the label gets whatever remains. This leaves SpaceBetween with no free space
 * to distribute.
 */
@Composable
fun OrderSummaryItem(modifier: Modifier = Modifier, currency : String, orderReceiptDetails: OrderReceiptDetails) {
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            AutoResizedText(
                text = "\u202A" + orderReceiptDetails.key.getTextSafety(context),
                style = TextStyle(
                    fontSize = 12.sp,
                    lineHeight = 21.sp,
                    fontFamily = getAppFontFamily(),
                    fontWeight = FontWeight(500),
                    color =  Color(orderReceiptDetails.textColor.toColorInt()),
                ),
                modifier = Modifier.weight(1f)
            )

            Text(
                text = orderReceiptDetails.value.formatPriceWithCurrencyLtr(currency),
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontFamily = getAppFontFamily(),
                    fontWeight = FontWeight(600),
                    color = Color(orderReceiptDetails.textColor.toColorInt()),
                )
            )

        }
    }
}

/**
 * Picks the section title from the service type. Then it shows either a labeled From / To /
 * rent-days grid or a single date line, depending on whether the order carries rental data.
 */
@Composable
fun OrderDetailsDateAndTime(modifier: Modifier = Modifier , orderDetailsItem: OrderDetailsItem) {
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text =  if (orderDetailsItem.serviceType == OrderListType.CAR_WASH.typeName){
                stringResource(R.string.date_and_time)
            }
            else  stringResource(R.string.pickup_and_return),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 21.sp,
                fontFamily = getAppFontFamily(),
                fontWeight = FontWeight(700),
                color = Color(0xFF222222),
            )
        )

        Spacer(modifier = Modifier.height(8.dp))

       // The grid is shown only when both rentingDays and endOrderDate are non-null. If either is
       // missing, the else branch shows the unsplit order text instead.
       if (orderDetailsItem.rentingDays != null && orderDetailsItem.endOrderDate != null){
           // This splits getOrderText on " - ". For example, "A - B" becomes ["A", "B"]. The text
           // must contain at least one such separator, because orderDate[1] is read below. Any
           // parts after the second are not shown.
           val orderDate = orderDetailsItem.getOrderText(context).split(" - ")
           Row (
               verticalAlignment = Alignment.Top
           ) {


               Image(
                   painter = painterResource(R.drawable.date_order_icon),
                   contentDescription = null,
                   modifier = Modifier.size(16.dp),
               )

               Spacer(modifier = Modifier.width(16.dp))

               // Labels and values sit in two separate columns. Each row pairs up only because
               // both columns use the same 21sp line height and the same 8dp spacers.
               Column(
                   verticalArrangement = Arrangement.Top,
                   horizontalAlignment = Alignment.Start
               ) {

                   Text(
                       text = stringResource(R.string.from),
                       style = TextStyle(
                           fontSize = 12.sp,
                           lineHeight = 21.sp,
                           fontFamily = getAppFontFamily(),
                           fontWeight = FontWeight(500),
                           color = Color(0xFF000000),
                       )
                   )
                   Spacer(modifier = Modifier.height(8.dp))
                   Text(
                       text = stringResource(R.string.to),
                       style = TextStyle(
                           fontSize = 12.sp,
                           lineHeight = 21.sp,
                           fontFamily = getAppFontFamily(),
                           fontWeight = FontWeight(500),
                           color = Color(0xFF000000),
                       )
                   )
                   Spacer(modifier = Modifier.height(8.dp))
                   Text(
                       text = stringResource(R.string.Rent_days),
                       style = TextStyle(
                           fontSize = 12.sp,
                           lineHeight = 21.sp,
                           fontFamily = getAppFontFamily(),
                           fontWeight = FontWeight(600),
                           color = Color(0xFF000000),
                       )
                   )
               }
               // The 32dp gap is fixed, so the value column starts right after the widest label
               // rather than at a shared offset.
               Spacer(modifier = Modifier.width(32.dp))
               Column(
                   verticalArrangement = Arrangement.Top,
                   horizontalAlignment = Alignment.Start
               ) {

                   // The first split part is shown beside the "from" label.
                   Text(
                       text = orderDate[0],
                       style = TextStyle(
                           fontSize = 12.sp,
                           lineHeight = 21.sp,
                           fontFamily = getAppFontFamily(),
                           fontWeight = FontWeight(500),
                           color = Color(0xFF000000),
                       )
                   )
                   Spacer(modifier = Modifier.height(8.dp))
                   // The second split part is shown beside the "to" label.
                   Text(
                       text = orderDate[1],
                       style = TextStyle(
                           fontSize = 12.sp,
                           lineHeight = 21.sp,
                           fontFamily = getAppFontFamily(),
                           fontWeight = FontWeight(500),
                           color = Color(0xFF000000),
                       )
                   )
                   Spacer(modifier = Modifier.height(8.dp))
                   // The day count is drawn in weight 600 and the accent color, matching the bold
                   // rent-days label opposite it.
                   Text(
                       text = orderDetailsItem.rentingDays.toString(),
                       style = TextStyle(
                           fontSize = 12.sp,
                           lineHeight = 21.sp,
                           fontFamily = getAppFontFamily(),
                           fontWeight = FontWeight(600),
                           color = Color(0xFF4B246B),
                       )
                   )
               }
           }
       }else{
           // This is the fallback for orders without both rental fields. The full getOrderText is
           // shown beside the icon, centered vertically instead of top-aligned.
           Row (
               verticalAlignment = Alignment.CenterVertically
           ) {


               Image(
                   painter = painterResource(R.drawable.date_order_icon),
                   contentDescription = null,
                   modifier = Modifier.size(16.dp),
               )

               Spacer(modifier = Modifier.width(8.dp))

               Text(
                   text = orderDetailsItem.getOrderText(context),
                   style = TextStyle(
                       fontSize = 12.sp,
                       lineHeight = 21.sp,
                       fontFamily = getAppFontFamily(),
                       fontWeight = FontWeight(500),
                       color = Color(0xFF000000),
                   )
               )
           }
       }
    }
}

/**
 * Emits a summary title, an 8dp spacer and a column of receipt rows. The title and spacer sit
 * outside the Column, so they go straight into the caller's layout, and the modifier applies only
 * to the rows. With an empty list, only the title and spacer appear.
 */
@Composable
fun OrderReceiptDetails(modifier: Modifier = Modifier , currency : String, receiptDetails: List<OrderReceiptDetails>){
    Text(
        text = stringResource(R.string.summary),
        style = TextStyle(
            fontSize = 14.sp,
            lineHeight = 21.sp,
            fontFamily = getAppFontFamily(),
            fontWeight = FontWeight(700),
            color = Color(0xFF222222),
        )
    )

    // This spacer adds vertical space only when the caller's layout stacks its children
    // vertically.
    Spacer(modifier = Modifier.height(8.dp))

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The rows follow list order. The index is used only to read each entry.
        repeat(receiptDetails.size) { index ->
            Column {
                // Every row gets the same currency. OrderSummaryItem is called without a modifier,
                // so each row uses its defaults.
                OrderSummaryItem(currency = currency, orderReceiptDetails = receiptDetails[index])
                // A divider follows every row, including the last, so a list of n entries draws n
                // dividers.
                ScreenHorizontalDivider()
            }
        }
    }
}
