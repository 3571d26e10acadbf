package com.dorverex.user.ui.screens.carwashhome.checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.app.helper.tcShadow
import com.dorverex.user.ui.appFontFamily

/**
 * Card showing the date on the left and the time on the right, split by a grey divider. The time
 * parameters come first in the signature, but the date is always drawn first.
 */
@Composable
fun OrderDatesContainer(
    modifier: Modifier = Modifier,
    timeText: String = "10-11 am",
    timeIcon: Painter = painterResource(R.drawable.time_icon_time_details),
    dateText: String = "Mon Aug 12",
    dateIcon: Painter = painterResource(R.drawable.date_icon_order_details)
) {

    Card(
        modifier = modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .tcShadow(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        // The white background uses the same 8dp corners as the card, so its edges line up with
        // the card's rounded shape.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .tcShadow()
                .background(color = Color(0xFFFFFFFF), shape = RoundedCornerShape(8.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Both items have weight 1f, so they split the width left after the divider equally.
            OrderDatesItem(modifier = Modifier.weight(1f), text = dateText, icon = dateIcon)
            // Takes 25dp of width (1dp line plus 12dp on each side). Its 48dp height is taller
            // than the 40dp icons, so the row is at least 64dp tall with its vertical padding.
            VerticalDivider(
                modifier = Modifier
                    .height(48.dp)
                    .padding(horizontal = 12.dp),
                thickness = 1.dp,
                color = colorResource(R.color.grey)
            )
            OrderDatesItem(modifier = Modifier.weight(1f), text = timeText, icon = timeIcon)
        }

    }
}

@Composable
fun OrderDatesItem(
    modifier: Modifier = Modifier,
    text: String,
    icon: Painter,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description because the text next to it carries the meaning for
        // screen readers.
        Image(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.size(40.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Fills what remains of the item's weighted width after the 40dp icon and 8dp spacer.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                fontSize = 13.sp,
                fontWeight = FontWeight(500),
                fontFamily = appFontFamily,
                color = Color(0xFF4B246B),
                lineHeight = 24.sp
            )
        )
    }
}
