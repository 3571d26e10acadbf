/*
 * Holds one stored composable lambda that renders the e-mail vector drawable as a 24 dp icon, so
 * other composables can pass this single instance wherever a slot content lambda is expected.
 */
package com.dorverex.user.ui.screens.auth.create_password

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.dorverex.user.R

// Leading e-mail icon shown in the create-password form.
object ComposableSingletonsCreatePasswordScreenKt {
    /**
     * A null contentDescription makes accessibility services treat the icon as decorative, and the
     * tint replaces the drawable's own colours with one fixed colour.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.email_icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color(0xFF62718D)
        )
    }
}
