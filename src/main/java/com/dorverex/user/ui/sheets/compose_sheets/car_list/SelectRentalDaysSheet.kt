/*
 * Renders a bottom-sheet body where the user either types a number of rental days or taps one of a
 * set of preset day counts, then submits. The sheet holds no state of its own. The caller supplies
 * the typed text, the error flag and message, the preset list and the selected position. Every
 * edit, tap, close and submit goes straight back through a callback, so the caller must pass the
 * new values in on the next composition. Presets are drawn by the private DayItem tile in rows of
 * three, with a shorter last row for any remainder.
 */
package com.dorverex.user.ui.sheets.compose_sheets.car_list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.getAppFontFamily
import com.dorverex.user.ui.screens.compose_components.car_list.ActionButton

/**
 * Shows the localized days string in the regular 14 sp app style with 16 dp of end padding. It is
 * a composable lambda, so it can be passed where content is expected rather than called by name.
 */
internal val daysLabel: @Composable () -> Unit = {
    Text(
        stringResource(R.string.days),
        modifier = Modifier.padding(end = 16.dp),
        style = TextStyle(
            color = Color(0xFF222222),
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
            lineHeight = 20.sp,
            fontFamily = appFontFamily
        )
    )
}

@Composable
fun SelectRentalDaysSheet(
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
    onSubmit: () -> Unit = {},
    isError: Boolean,
    errorMessage: String,
    totalRentalDays: String,
    onTotalRentalDaysChange: (String) -> Unit = {},
    days: List<Int>,
    selectedDay: Int,
    onDaySelected: (Int) -> Unit = {},
) {
    // The scroll wraps the whole column so long preset lists stay reachable. The 24 dp padding
    // sits inside the scrolled area, and the top-rounded clip is applied after that padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(24.dp)
            .clip(RoundedCornerShape(8.dp, 8.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The negative offset draws the icon 8 dp further left without changing its 56 dp
            // layout size, so the spacer and title are still placed from the unshifted position.
            Image(
                painter = painterResource(R.drawable.clock_car_rent_sheet_icon),
                contentDescription = null,
                modifier = Modifier
                    .offset((-8).dp)
                    .size(56.dp)
            )
            Spacer(modifier = Modifier.width(16.dp))
            // With weight(1f) the title absorbs the remaining width, which pushes the close icon
            // to the row's end.
            Text(
                text = stringResource(R.string.days),
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    fontSize = 20.sp,
                    lineHeight = 28.sp,
                    fontFamily = getAppFontFamily(),
                    fontWeight = FontWeight(600),
                    color = Color(0xFF222222),
                )
            )
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                modifier = Modifier.clickable(onClick = onClose),
                tint = Color(0xFF62718D)
            )
        }
        Spacer(modifier = Modifier.height(16.dp))

        // The field shows only what the caller passes back. The number keyboard is just a hint,
        // and typed text reaches onTotalRentalDaysChange unfiltered. Any validation belongs to the
        // caller, which reports it through isError and errorMessage.
        OutlinedTextField(
            value = totalRentalDays,
            onValueChange = onTotalRentalDaysChange,
            modifier = Modifier.fillMaxWidth(),
            trailingIcon = {
                Text(
                    text = stringResource(R.string.days),
                    color = Color(0xFF8E95BC)
                )
            },
            isError = isError,
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
            shape = RoundedCornerShape(8.dp),
            colors = OutlinedTextFieldDefaults.colors(
                unfocusedBorderColor = Color(0xFFD3D7E0),
                errorBorderColor = Color(0xFFE84F27)
            )
        )
        // The message line is added only when an error is flagged and there is text to show, so an
        // error with an empty message changes only the border colour.
        if (isError && errorMessage.isNotEmpty()) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = errorMessage,
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontFamily = getAppFontFamily(),
                    fontWeight = FontWeight(400),
                    color = Color(0xFFE84F27),
                )
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Days are laid out in rows of three; any leftover days go into a final row
        val rows = days.size / 3
        // Example: seven presets give rows = 2 and remainingItems = 1, so six tiles fill two full
        // rows and the seventh gets a row of its own. With no presets both values are 0 and no
        // tiles are drawn.
        val remainingItems = days.size % 3
        // Running position into days, shared by both loops. It is a plain local rather than
        // remembered state because it restarts at 0 on every composition and only has to count
        // tiles in order.
        var dayIndex = 0
        repeat(rows) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                repeat(3) { index ->
                    val currentIndex = dayIndex
                    // Selection is matched by position: the tile at index currentIndex is
                    // highlighted when that index equals selectedDay.
                    DayItem(Modifier.weight(1f), days[currentIndex], currentIndex == selectedDay, onDaySelected)
                    // Gaps go only between tiles, never after the last one, so each full row holds
                    // two 12 dp spacers.
                    if (index < 2) {
                        Spacer(modifier = Modifier.width(12.dp))
                    }
                    dayIndex++
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
        }
        // Every tile in this row still takes weight(1f). A lone leftover tile therefore stretches
        // across the full width, and two leftovers split it in half, instead of lining up with the
        // columns above.
        if (remainingItems > 0) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                repeat(remainingItems) { index ->
                    val currentIndex = dayIndex
                    DayItem(Modifier.weight(1f), days[currentIndex], currentIndex == selectedDay, onDaySelected)
                    if (index < remainingItems - 1) {
                        Spacer(modifier = Modifier.width(12.dp))
                    }
                    dayIndex++
                }
            }
        }

        Spacer(Modifier.height(32.dp))

        // Submit only fires onSubmit; checking the field or the selection is left to the caller.
        ActionButton(Modifier.fillMaxWidth(), stringResource(R.string.submit), onSubmit)
    }
}

@Composable
private fun DayItem(modifier: Modifier = Modifier, day: Int, selected: Boolean, onDaySelected: (Int) -> Unit) {
    // clickable comes before padding, so the whole tile, including its padding, responds to taps.
    Box(
        modifier = modifier
            .border(
                width = 1.dp,
                color = Color(0x334B246B),
                shape = RoundedCornerShape(4.dp)
            )
            .background(
                color = if (selected) Color(0xFF4B246B) else Color(0x144B246B),
                shape = RoundedCornerShape(4.dp)
            )
            .clickable(onClick = {
                onDaySelected.invoke(day)
            })
            .padding(horizontal = 8.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        // The day number is followed by two spaces and the localized days word. Selected tiles
        // switch to white text on the solid background.
        Text(
            text = "$day  " + stringResource(R.string.days),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 20.sp,
                fontFamily = getAppFontFamily(),
                fontWeight = FontWeight(400),
                color = if (selected) Color(0xFFFFFFFF) else Color(0xFF222222),
                textAlign = TextAlign.Center,
            )
        )
    }
}
