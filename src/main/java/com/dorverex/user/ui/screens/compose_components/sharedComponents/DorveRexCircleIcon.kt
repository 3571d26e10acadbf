/*
 * Draws a fixed 50 by 50 dp purple circle with the logo_tc drawable centred inside it at 33 by 33
 * dp.
 */
package com.dorverex.user.ui.screens.compose_components.sharedComponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dorverex.user.R

@Composable
fun DorveRexCircleIcon(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain. The clip is applied before the background,
    // so the purple fill is cut to the circle instead of filling a square.
    Box(
        modifier = modifier
            .width(50.dp)
            .height(50.dp)
            .clip(CircleShape)
            .background(Color(0xFF4B246B)),
        contentAlignment = Alignment.Center
    ) {
        // The null contentDescription makes accessibility services treat the logo as decorative.
        Image(
            painter = painterResource(id = R.drawable.logo_tc),
            contentDescription = null,
            modifier = Modifier
                .width(33.dp)
                .height(33.dp)
        )
    }
}
