package com.dorverex.user.ui.sheets.compose_sheets.car_list

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.ui.appFontFamily

/**
 * Held as a top-level val, so one lambda instance is reused as a slot wherever it is passed.
 * FontWeight(400) is normal weight, and the 16dp end padding keeps the label off whatever follows.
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
