/*
 * Renders a bottom-sheet body where the user picks a wash day and hour slot, then applies the
 * choice. The sheet holds no state of its own: the caller supplies the shift list, every selection
 * index and the loading flag. Each user action goes straight back out through a callback, so the
 * caller must update the indices and recompose for the selection to change on screen.
 */
package com.dorverex.user.ui.screens.carwashhome.branchlist.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.R
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.data.models.carwashhome.shifts.HoursItem
import com.dorverex.user.data.models.carwashhome.shifts.WashHomeShifts
import com.dorverex.user.ui.screens.carwashhome.typeandservice.components.WashShiftList
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TcButton
import java.util.Locale

/**
 * Stateless composable; selectedIndex, selectedHourIndex and selectedDayIndex are read only and
 * never changed here, so a caller that ignores the callbacks leaves the highlighted choices
 * unchanged.
 */
@Composable
fun SelectShiftSheet(
    modifier: Modifier = Modifier,
    washHomeShifts: List<WashHomeShifts>,
    onWashShiftSelected: (WashHomeShifts) -> Unit,
    onHourItemSelected: (HoursItem) -> Unit,
    onExit: () -> Unit,
    locale: Locale,
    selectedIndex: Int,
    selectedHourIndex: Int,
    selectedDayIndex: Int,
    isLoading: Boolean,
    onActionButtonClicked: () -> Unit
) {
    // The height is capped at 60% of the available space, and verticalScroll sits innermost so a
    // long shift list scrolls inside that cap. Because clip comes after the bottom padding, the
    // rounded top corners apply only to the content area, not the 24dp gap below it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight(0.6f)
            .padding(bottom = 24.dp)
            .clip(
                RoundedCornerShape(
                    topStart = 8.dp,
                    topEnd = 8.dp
                )
            )
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The -4dp offset moves the drawn icon left without changing the space it reserves, so
            // the spacer and title keep their positions.
            Image(
                modifier = Modifier
                    .size(32.dp)
                    .offset(x = (-4).dp),
                painter = painterResource(R.drawable.time_icon),
                contentDescription = null
            )

            Spacer(Modifier.width(8.dp))

            // weight(1f) gives the title all width left over after the icon and close button,
            // which keeps the close icon at the row's end.
            Text(
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    fontSize = 20.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(600),
                    color = Color(0xFF222222),
                    lineHeight = 28.sp,
                ),
                text = stringResource(R.string.select_time)
            )

            // Tapping only reports onExit; hiding or dismissing the sheet is left to the caller.
            Icon(
                modifier = Modifier.clickable {
                    onExit()
                },
                tint = Color(0xFF62718D),
                imageVector = Icons.Default.Close,
                contentDescription = null
            )
        }
        Spacer(Modifier.height(16.dp))
        // The names change on the way through: selectedIndex becomes selectedScheduleIndex and
        // selectedDayIndex becomes confirmedScheduleIndex. These are two independent inputs, so
        // the caller can pass different values, for example 2 and 0.
        WashShiftList(
            scheduleList = washHomeShifts,
            onWashShiftSelected = onWashShiftSelected,
            onHourItemSelected = onHourItemSelected,
            locale = locale,
            selectedScheduleIndex = selectedIndex,
            selectedHourItemIndex = selectedHourIndex,
            confirmedScheduleIndex = selectedDayIndex,
        )

        Spacer(Modifier.height(16.dp))

        // Both enabled and isDisabled come from isLoading, so the two flags always agree: while
        // loading is true the button is disabled and onActionButtonClicked cannot fire again.
        TcButton(
            enabled = !isLoading,
            buttonText = stringResource(R.string.apply_text),
            onClick = onActionButtonClicked,
            isDisabled = isLoading,
            modifier = Modifier.padding(horizontal = 24.dp)
        )

    }
}
