/*
 * Lays out a sheet body of up to 90% of the available height: a header with the pickup icon, title
 * and a close icon, then a lazy list with one DateTimeItem per entry of pickupDays, in the given
 * order. Closed days come from the caller's shifts; with the default empty shifts and isOpen24Hour
 * false, no day is marked closed. A tapped day goes to onPickInDateSelected, and closing is left
 * to the caller through onExitClicked.
 */
package com.dorverex.user.ui.sheets.compose_sheets.car_list

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.data.models.storeinfo.Shift
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.compose_components.car_list.DateTimeItem

import org.joda.time.DateTime

/**
 * Pickup counterpart of SelectReturnDateSheet: a list of the days a rental may start on, where a
 * day whose weekday shift is closed (and the branch is not open 24 hours) cannot be picked.
 */
@Composable
fun SelectPickupDateSheet(
    onExitClicked: () -> Unit,
    modifier: Modifier = Modifier,
    pickupDays: List<DateTime>,
    onPickInDateSelected: (DateTime) -> Unit,
    shifts: List<Shift> = emptyList(),
    isOpen24Hour: Boolean = false,
) {
    // Clip follows the padding, so the rounded top corners apply to the padded area; the column
    // sets no background of its own.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
            .padding(vertical = 24.dp)
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
    ) {
        // The 24dp side padding lines the header up with the list's content padding below.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = Modifier.size(56.dp),
                painter = painterResource(R.drawable.pickup_icon),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(16.dp))
            // The weighted title takes the leftover width, which keeps the close icon at the end.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.pickup_in),
                style = TextStyle(
                    color = Color(0xFF222222),
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(600),
                    fontSize = 20.sp,
                    lineHeight = 28.sp
                )
            )
            Icon(
                modifier = Modifier.clickable { onExitClicked.invoke() },
                imageVector = Icons.Default.Close,
                contentDescription = null,
                tint = Color(0xFF62718D)
            )
        }

        LazyColumn(
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Same weekday scale as the return sheet: Joda's Sunday (7) is shift day 0.
            val closedDays = shifts.filter { shift -> shift.closed }.map { shift -> shift.day }
            items(pickupDays) {
                // Joda numbers Monday 1 to Sunday 7, so Monday through Saturday keep 1 to 6 and
                // only Sunday moves to 0.
                val mappedDay = if (it.dayOfWeek == 7) 0 else it.dayOfWeek
                // With a closed shift for day 5, every Friday is marked closed, and isOpen24Hour
                // true clears every mark; several shifts for one day count as closed if any of
                // them is.
                DateTimeItem(
                    isClosed = closedDays.contains(mappedDay) && !isOpen24Hour,
                    item = it,
                    onItemClicked = onPickInDateSelected
                )
            }
        }
    }
}
