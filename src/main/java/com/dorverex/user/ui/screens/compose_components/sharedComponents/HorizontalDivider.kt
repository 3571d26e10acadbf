/*
 * Draws a 1dp Material 3 horizontal divider in one fixed colour, so every screen shares the same
 * divider style.
 */
package com.dorverex.user.ui.screens.compose_components.sharedComponents

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ScreenHorizontalDivider(
    modifier: Modifier = Modifier
) {
    // The 0x80 alpha byte makes the divider about 50% opaque.
    HorizontalDivider(
        thickness = 1.dp,
        color = Color(0x80D3D7E0),
        modifier = modifier
    )
}
