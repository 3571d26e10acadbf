package com.dorverex.user.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.dorverex.user.R

/**
 * Material theme for Compose content placed in the app's View screens, coloured from the app's
 * primary and background colours.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = colorResource(R.color.primaryColor),
            background = colorResource(R.color.backgroundColor)
        ),
        content = content
    )
}
