/*
 * Shakes the controller button area sideways over 600 ms. The passed offset swings out to -80,
 * then across to +80, and settles back at 0.
 */
package com.dorverex.user.ui.screens.onboarding

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.keyframes

suspend fun animateControllerBtnAreaOffset(offsetX: Animatable<Float, AnimationVector1D>) {
    offsetX.animateTo(
        targetValue = 0f,
        animationSpec = keyframes {
            durationMillis = 600
            // A value given at time 0 replaces the current offset as the start. Each shake
            // therefore begins from 0 even if the offset was elsewhere.
            0f at 0
            -80f at 200
            80f at 400 using FastOutLinearInEasing
            0f at 600 using FastOutLinearInEasing
        }
    )
}
