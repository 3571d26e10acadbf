/*
 * Small View animation helpers: two alpha fades run through startAnimation, and a bottom slide
 * transition that animates layout changes the caller makes under root right after the call.
 */
package com.dorverex.user.app.helper.ktx

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.transition.Slide
import androidx.transition.TransitionManager

/**
 * The View extensions which are useful implementing the animation.
 */

fun View.fadeIn(durationMillis: Long = 250) {
    val fadeIn = AlphaAnimation(0f, 1f)
    fadeIn.duration = durationMillis
    fadeIn.fillAfter = true
    startAnimation(fadeIn)
}

fun View.fadeOut(durationMillis: Long = 250) {
    val fadeOut = AlphaAnimation(1f, 0f)
    fadeOut.duration = durationMillis
    // Without fill, the view returns to its own alpha when the fade ends, so it shows again unless
    // hidden separately.
    fadeOut.fillAfter = false
    startAnimation(fadeOut)
}

fun View.slidingUp(root: ViewGroup, time: Long = 400) {
    val autoTransition = Slide(Gravity.BOTTOM)
    autoTransition.duration = time
    TransitionManager.beginDelayedTransition(root, autoTransition)
}
