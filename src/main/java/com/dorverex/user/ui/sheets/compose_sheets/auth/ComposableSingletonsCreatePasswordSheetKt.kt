/*
 * Provides a shared composable lambda that draws the email vector icon at 24 dp with a fixed tint.
 */
package com.dorverex.user.ui.sheets.compose_sheets.auth

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.dorverex.user.R

object ComposableSingletonsCreatePasswordSheetKt {
    /**
     * The null contentDescription marks the icon as decorative, so accessibility services skip it,
     * and internal limits use to this module.
     */
    internal val emailIcon: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.email_icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color(0xFF62718D)
        )
    }
}
