package com.dorverex.user.ui.screens.auth.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.HideSource
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.dorverex.user.R

@Composable
internal fun HackyZXCComposables() {
    // Null content descriptions mark all three icons as decorative, so accessibility services skip
    // them.
    val fields: List<@Composable () -> Unit> = listOf(
        {
            // Explicit 24.dp size and fixed tint override the ambient content color for this
            // drawable.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.password_icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color(0xFF62718D)
            )
        },
        {
            // Without a tint, this icon and the next follow LocalContentColor rather than the
            // fixed color above.
            Icon(
                imageVector = Icons.Default.HideSource,
                contentDescription = null
            )
        },
        {
            Icon(
                imageVector = Icons.Default.Email,
                contentDescription = null
            )
        }
    )
}
