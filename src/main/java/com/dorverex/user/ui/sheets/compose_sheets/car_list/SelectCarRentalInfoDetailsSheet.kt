/*
 * Renders the scrollable body of a sheet for choosing a car rental period. It shows a header with
 * a close icon, three tappable rows for pickup date, rental length in days and return date, and a
 * submit button. The composable keeps no state of its own. The caller supplies the dates and day
 * count and gets each tap through its own callback, so a changed value only shows once the caller
 * passes it back in as a new parameter. A private row composable sets an icon and caption beside a
 * white box that holds the formatted value.
 */
package com.dorverex.user.ui.sheets.compose_sheets.car_list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.toFormattedString
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.compose_components.car_list.ActionButton

import org.joda.time.DateTime

/**
 * The three values are shown exactly as passed. Nothing here checks that returnDate follows
 * pickupDate or that totalRentalDays matches the gap between them.
 */
@Composable
fun SelectCarRentalInfoDetailsSheet(
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
    onSubmit: () -> Unit = {},
    pickupDate: DateTime,
    returnDate: DateTime,
    totalRentalDays: Int,
    onPickupDateClicked: () -> Unit,
    onReturnDateClicked: () -> Unit,
    onTotalRentalDaysClicked: () -> Unit,
) {

    // verticalScroll sits before padding, so the 24 dp padding scrolls along with the content.
    // clip sits after padding, so the rounded top corners apply to the area inside that padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 24.dp)
            .clip(
                RoundedCornerShape(
                    topStart = 8.dp,
                    topEnd = 8.dp
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = stringResource(R.string.select_dates), style = TextStyle(
                    fontSize = 20.sp,
                    lineHeight = 28.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(600),
                    color = Color(0xFF222222),
                )
            )
            // The null contentDescription gives screen readers no label for this icon. Only the
            // icon's own bounds respond to taps.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                modifier = Modifier
                    .clickable {
                        onClose()
                    },
                tint = Color(0xFF62718D)
            )
        }

        Spacer(
            modifier = Modifier.height(16.dp)
        )

        // The clickable modifier is passed in as the row's base modifier. RentalInfoDetailsItem
        // chains its fill, tint and padding after it, so the whole tinted row, padding included,
        // takes the tap.
        RentalInfoDetailsItem(
            modifier = Modifier.clickable {
                onPickupDateClicked()
            },
            painter = painterResource(R.drawable.pickup_icon),
            title = stringResource(R.string.pickup_in),
            value = pickupDate.toFormattedString("EEE , d MMM yyyy")
        )

        Spacer(
            modifier = Modifier.height(16.dp)
        )

        RentalInfoDetailsItem(
            modifier = Modifier.clickable {
                onTotalRentalDaysClicked()
            },
            painter = painterResource(R.drawable.clock_car_rent_icon),
            title = stringResource(R.string.days),
            value = totalRentalDays.toString() + " " + stringResource(R.string.days)
        )

        Spacer(
            modifier = Modifier.height(16.dp)
        )

        RentalInfoDetailsItem(
            modifier = Modifier.clickable {
                onReturnDateClicked()
            },
            painter = painterResource(R.drawable.return_icon),
            title = stringResource(R.string.return_in),
            value = returnDate.toFormattedString("EEE , d MMM yyyy")
        )

        Spacer(
            modifier = Modifier.height(32.dp)
        )

        // onSubmit takes no arguments. The caller must read the chosen dates from the state it
        // already passes into this sheet.
        ActionButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.submit),
            onClick = { onSubmit() }
        )
    }

}

/**
 * Lays out one row: an icon over a caption on the left, and the value centred in a white box
 * filling the rest of the width.
 */
@Composable
private fun RentalInfoDetailsItem(
    modifier: Modifier = Modifier,
    painter: Painter,
    title: String,
    value: String
) {
    // background comes before padding, so the tint also covers the 8 dp padding around the icon
    // column and value box.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = Color(0x144B246B),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // IntrinsicSize.Max sizes this column to its widest child, either the 56 dp image or the
        // caption. A long caption therefore widens the column instead of wrapping, and the centred
        // image stays aligned above it.
        Column(
            modifier = Modifier.width(IntrinsicSize.Max),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                modifier = Modifier
                    .width(56.dp)
                    .height(40.dp),
                painter = painter, contentDescription = null
            )

            Spacer(
                modifier = Modifier.height(4.dp)
            )

            Text(
                text = title, style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF222222),
                )
            )
        }

        Spacer(
            modifier = Modifier.width(12.dp)
        )

        // Inside the Row, fillMaxWidth takes only the width left after the icon column and the 12
        // dp spacer have been measured.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(12.dp),
            contentAlignment = Alignment.Center
        ) {
            // The centred alignment matters only if the value wraps onto several lines; a single
            // line is already centred by the Box's contentAlignment.
            Text(
                text = value, style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 21.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(700),
                    color = Color(0xFF222222),
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}
