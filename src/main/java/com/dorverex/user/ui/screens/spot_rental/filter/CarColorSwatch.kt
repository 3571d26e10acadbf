/*
 * Draws one car colour as a 28 dp circle with a thin black outline, filled with the colour parsed
 * from the model's hex string.
 */
package com.dorverex.user.ui.screens.spot_rental.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.graphics.toColorInt
import com.dorverex.user.data.models.carcolor.CarColor

@Composable
fun CarColorSwatch(color: CarColor) {
    // toColorInt uses Android's colour parsing, so a hex value it can't read throws
    // IllegalArgumentException during composition instead of showing a fallback colour.
    Box(
        modifier = Modifier
            .size(28.dp)
            .clip(CircleShape)
            .border(0.2.dp, Color.Black, CircleShape)
            .background(Color(color.hex.toColorInt()))
    )
}
