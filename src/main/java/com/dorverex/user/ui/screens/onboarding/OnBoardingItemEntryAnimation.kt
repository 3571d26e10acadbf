/*
 * Slides an onboarding item in from the far right. It overshoots left to -200, bounces back to
 * +200, and settles at 0 within a 1300 ms keyframe run.
 */
package com.dorverex.user.ui.screens.onboarding

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.keyframes

suspend fun animateOnBoardingItemEntry(offsetX: Animatable<Float, AnimationVector1D>) {
    offsetX.snapTo(targetValue = 1100f)
    offsetX.animateTo(
        targetValue = 0f,
        animationSpec = keyframes {
            durationMillis = 1300
            1000f at 0
            -200f at 400
            200f at 800 using LinearOutSlowInEasing
            // Rest is reached at 1100 ms of the 1300 ms duration. The final 200 ms hold at 0.
            0f at 1100 using FastOutLinearInEasing
        }
    )
}
