package com.dorverex.user.ui.sheets.compose_sheets.order

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.ui.appFontFamily

/**
 * The string is resolved during composition, so a locale change recomposes it. The alpha byte 0xFF
 * keeps the colour fully opaque.
 */
internal val reviewText: @Composable () -> Unit = {
    Text(
        stringResource(R.string.write_your_review),
        style = TextStyle(
            color = Color(0xFF62718D),
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
            lineHeight = 20.sp,
            fontFamily = appFontFamily
        )
    )
}
