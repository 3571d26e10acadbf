/*
 * Renders a sheet for choosing a return date: a header with an icon, a title and a close button,
 * then a month switcher, then a scrolling list of the given days. All state is owned by the
 * caller; the sheet only shows `days`, `availableRentalMonths` and `monthIndex` and reports taps
 * through callbacks. The caller is expected to change `monthIndex` and supply a new `days` list
 * when a month arrow is pressed. Each day is flagged closed when its weekday matches a closed
 * shift, unless the store is open around the clock.
 */
package com.dorverex.user.ui.sheets.compose_sheets.car_list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.data.models.storeinfo.Shift
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.compose_components.car_list.DateTimeItem

import org.joda.time.DateTime

@Composable
fun SelectReturnDateSheet(
    onExitClicked: () -> Unit,
    modifier: Modifier = Modifier,
    days: List<DateTime>,
    availableRentalMonths: List<String>,
    monthIndex: Int,
    onItemClicked: (DateTime) -> Unit,
    onNextMonthClicked: () -> Unit,
    onPreviousMonthClicked: () -> Unit,
    shifts: List<Shift> = emptyList(),
    isOpen24Hour: Boolean = false,
    title: String? = null
) {

    // Keyed on `days`, so the check runs on first composition and again whenever the caller
    // supplies a list that is not equal to the previous one.
    LaunchedEffect(
        key1 = days
    ) {

        // With no days to show, the sheet asks the caller to move to the next month instead of
        // showing an empty list.
        if (days.isEmpty()) {
            onNextMonthClicked.invoke()
        }

    }

    // The sheet takes up to 90% of the available height; `padding` comes before `clip`, so the
    // rounded top corners are applied inside the vertical padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
            .padding(vertical = 24.dp)
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Image(
                modifier = Modifier.size(56.dp),
                painter = painterResource(R.drawable.return_icon),
                contentDescription = null
            )

            Spacer(modifier = Modifier.width(16.dp))

            // `weight(1f)` lets the title take the space between the icon and the close button; a
            // null `title` falls back to the `return_in` string resource.
            Text(
                modifier = Modifier.weight(1f),
                text = title ?: stringResource(R.string.return_in),
                style = TextStyle(
                    color = Color(0xFF222222),
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(600),
                    fontSize = 20.sp,
                    lineHeight = 28.sp
                )
            )

            Icon(
                modifier = Modifier.clickable {
                    onExitClicked.invoke()
                },
                imageVector = Icons.Default.Close,
                contentDescription = null,
                tint = Color(0xFF62718D)
            )

        }

        Spacer(modifier = Modifier.height(16.dp))

        // The month arrows only invoke the callbacks; the label and arrow states change once the
        // caller passes a new `monthIndex`.
        MonthSelector(
            monthIndex = monthIndex,
            availableRentalMonths = availableRentalMonths,
            onNextMonthClicked = onNextMonthClicked,
            onPreviousMonthClicked = onPreviousMonthClicked
        )

        Spacer(modifier = Modifier.height(4.dp))

        LazyColumn(
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Collects the `day` value of every shift marked closed; duplicates do no harm because
            // the list is only checked with `contains`.
            val closedDays = shifts.filter { shift -> shift.closed }.map{ shift -> shift.day }

            items(days) {
                // Check if in closedDays
                val dayOfWeek = it.dayOfWeek // Returns 1 (Mon) to 7 (Sun)
                val mappedDay = if (dayOfWeek == 7) 0 else dayOfWeek // Map 7 to 0 for Sunday

                // For example, a Sunday gives `dayOfWeek` 7, which maps to 0; if a closed shift
                // has `day` 0, that item is marked closed, but never when `isOpen24Hour` is true.
                DateTimeItem(
                    isClosed = closedDays.contains(mappedDay) && !isOpen24Hour,
                    item = it,
                    onItemClicked = onItemClicked
                )
            }
        }

    }

}

/**
 * Shows the current month label between previous and next arrows; `monthIndex` must be a valid
 * index into `availableRentalMonths`.
 */
@Composable
fun MonthSelector(
    monthIndex: Int,
    availableRentalMonths: List<String>,
    onNextMonthClicked: () -> Unit,
    onPreviousMonthClicked: () -> Unit
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The left arrow is styled as enabled whenever the current month is not the first one.
        ArrowImage(
            icon = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            enabled = monthIndex > 0,
            onClick = onPreviousMonthClicked
        )

        // Indexes the list directly, so an empty `availableRentalMonths` or an out-of-range
        // `monthIndex` throws here.
        Text(
            modifier = Modifier.weight(1f),
            text = availableRentalMonths[monthIndex],
            style = TextStyle(
                color = Color(0xFF222222),
                fontFamily = appFontFamily,
                fontWeight = FontWeight(700),
                fontSize = 16.sp,
                lineHeight = 21.sp,
                textAlign = TextAlign.Center
            )
        )

        // With three months and `monthIndex` 2, the check is 2 < 2, so the right arrow is styled
        // as disabled; at index 1 it is enabled.
        ArrowImage(
            icon = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            enabled = monthIndex < availableRentalMonths.size - 1,
            onClick = onNextMonthClicked
        )

    }

}

/**
 * Draws a 40dp circular button around a 24dp icon; `enabled` selects the background, the border
 * and the tint colours.
 */
@Composable
fun ArrowImage(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // `clip` comes before `background` so the fill is circular, and `then` adds the border only in
    // the enabled state.
    Box(
        modifier = modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(
                if (enabled) Color(0x1A4B246B) else Color(0x80D3D7E0)
            )
            .then(
                if (enabled) Modifier.border(1.dp, Color(0x664B246B), CircleShape)
                else Modifier
            )
            .clickable {
                onClick()
            }, contentAlignment = Alignment.Center
    ) {
        Icon(
            modifier = Modifier.size(24.dp),
            imageVector = icon,
            contentDescription = null,
            tint = if (enabled) Color(0xFF4B246B) else Color(0xFFA7B0C1)
        )
    }
}
