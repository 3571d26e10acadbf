/*
 * Draws a 20 dp check icon with a fixed opaque tint and no content description, so accessibility
 * services do not announce it.
 */
package com.dorverex.user.ui.screens.compose_components.sharedComponents

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dorverex.user.R

@Composable
fun SelectedItemIcon(modifier: Modifier = Modifier) {
    Icon(
        painter = painterResource(id = R.drawable.ic_check_primary),
        contentDescription = null,
        modifier = modifier.size(20.dp),
        tint = Color(0xFF4BD8F9)
    )
}
