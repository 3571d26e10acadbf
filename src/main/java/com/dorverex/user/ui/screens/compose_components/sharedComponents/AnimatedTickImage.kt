/*
 * Shows a check image that grows from half to full size while fading in from invisible, then
 * restarts every 1.6 seconds. One infinite transition drives two float animations with the same
 * timing, so scale and alpha stay in step. Both values feed a graphics layer on an image with a
 * fixed 120 dp size.
 */
package com.dorverex.user.ui.screens.compose_components.sharedComponents

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dorverex.user.R

@Composable
fun AnimatedTickImage(modifier: Modifier = Modifier) {
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // Scale rises linearly from 0.5 to 1 over 1600 ms, so at 800 ms it is 0.75. Restart makes it
    // jump back to 0.5 instead of shrinking back.
    val scale by infiniteTransition.animateFloat(
        initialValue = 0.5f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1600, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )

    val alpha by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1600, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )

    // graphicsLayer sits before size, so scaling changes only how the image is drawn, and it keeps
    // its 120 dp layout slot.
    Image(
        painter = painterResource(id = R.drawable.check),
        contentDescription = null,
        modifier = modifier
            .graphicsLayer(
                scaleX = scale,
                scaleY = scale,
                alpha = alpha
            )
            .size(120.dp)
    )
}
