/*
 * Shows the success screen after an order is sent. A close icon is pinned to the top-end corner,
 * over a centred, vertically scrollable column holding an animated tick, a heading, one row per
 * details item and an outlined order-details button. The screen keeps no state of its own: it
 * draws the list it is given and reports taps only through the two callbacks, so the caller
 * handles any navigation. Each row is drawn by the private item composable, which lays out an
 * icon, a title and a value on one line.
 */
package com.dorverex.user.ui.screens.order_confirmation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.data.models.orderdetails.OrderConfirmationDetailsItem
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.AnimatedTickImage

@Composable
fun OrderConfirmationScreen(
    modifier: Modifier = Modifier,
    orderConfirmationDetailsItems: List<OrderConfirmationDetailsItem>,
    onExitClicked: () -> Unit,
    onOrderDetailsClicked: () -> Unit
) {
    Box(
        modifier
            .fillMaxSize()
            .padding(start = 24.dp, top = 32.dp, end = 24.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The icon is declared before the Column, so inside the Box the Column is drawn over it
        // wherever the two overlap. Tapping the icon calls onExitClicked and does nothing else.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .clickable {
                    onExitClicked()
                },
            tint = Color(0xFF62718D)
        )
        // When the content is shorter than the Box, align(Center) centres it vertically. When it
        // is taller, verticalScroll lets it scroll inside the padded area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AnimatedTickImage()
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.order_sent_successfully),
                style = TextStyle(
                    fontSize = 16.sp,
                    lineHeight = 21.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(700),
                    color = Color(0xFF222222),
                    textAlign = TextAlign.Center,
                )
            )
            Spacer(modifier = Modifier.height(48.dp))

            // Each item is followed by 12dp of space, a divider and another 12dp, so the last item
            // also gets a divider above the 36dp gap. An empty list draws no rows, leaving 48 + 36
            // = 84dp between the heading and the button.
            orderConfirmationDetailsItems.forEach {
                OrderConfirmationDetailsItem(it)
                Spacer(modifier = Modifier.height(12.dp))
                // The alpha(0.5f) modifier fades the whole divider layer, including the grey
                // background drawn behind its 1dp line.
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(0.5f)
                        .background(colorResource(R.color.grey)),
                    thickness = 1.dp
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
            Spacer(modifier = Modifier.height(36.dp))

            // Modifier order matters here: the border and the clickable come before the padding,
            // so both cover the full box, including the 16dp above and below the text.
            Text(
                text = stringResource(R.string.order_details),
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.5.dp, Color(0xFFD3D7E0), RoundedCornerShape(8.dp))
                    .clickable {
                        onOrderDetailsClicked()
                    }
                    .padding(top = 16.dp, bottom = 16.dp),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 24.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(500),
                    color = Color(0xFF222222),
                    textAlign = TextAlign.Center,
                )
            )
        }
    }
}

@Composable
private fun OrderConfirmationDetailsItem(orderConfirmationDetailsItem: OrderConfirmationDetailsItem) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The model's icon is passed to painterResource as a resource id and drawn at a fixed
        // 16dp.
        Image(
            painter = painterResource(orderConfirmationDetailsItem.icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )

        Spacer(modifier = Modifier.width(8.dp))

        // Both texts share one style, so title and value use the same size, weight and colour.
        val style = TextStyle(
            fontSize = 14.sp,
            lineHeight = 24.sp,
            fontFamily = appFontFamily,
            fontWeight = FontWeight(500),
            color = Color(0xFF62718D),
            textAlign = TextAlign.Start,
        )

        // In a Row, weighted children are measured after unweighted ones. The value is therefore
        // measured first at its own width, and the title takes the remaining space, which pushes
        // the value to the end of the row.
        Text(
            text = orderConfirmationDetailsItem.title,
            modifier = Modifier.weight(1f),
            style = style
        )

        Text(
            text = orderConfirmationDetailsItem.value,
            style = style
        )
    }
}
