/*
 * Bridges the platform Animatable2 callback type to an androidx Animatable2Compat callback. Each
 * start and end event goes to the wrapped delegate with the same drawable.
 */
package com.bribetra.dot.animatedvector

import android.graphics.drawable.Animatable2
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

class AnimationCallbackAdapter internal constructor(
    private val delegate: Animatable2Compat.AnimationCallback
) : Animatable2.AnimationCallback() {

    override fun onAnimationEnd(drawable: Drawable) {
        delegate.onAnimationEnd(drawable)
    }

    override fun onAnimationStart(drawable: Drawable) {
        delegate.onAnimationStart(drawable)
    }
}
