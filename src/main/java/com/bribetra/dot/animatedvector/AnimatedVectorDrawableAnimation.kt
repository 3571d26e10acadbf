/*
 * Adapts a platform AnimatedVectorDrawable to the Animation interface, sending start, stop and
 * callback clearing straight to the drawable.
 */
package com.bribetra.dot.animatedvector

import android.graphics.drawable.AnimatedVectorDrawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bribetra.dot.ui.animation.Animation

class AnimatedVectorDrawableAnimation(
    private val drawable: AnimatedVectorDrawable,
    callback: Animatable2Compat.AnimationCallback?
) : Animation {
    init {
        if (callback != null) {
            // The callback is registered once, at construction, wrapped into the platform callback
            // type the drawable accepts. A null callback registers nothing.
            drawable.registerAnimationCallback(wrapCallback(callback))
        }
    }

    private fun wrapCallback(callback: Animatable2Compat.AnimationCallback): AnimationCallbackAdapter {
        return AnimationCallbackAdapter(callback)
    }

    override fun clearAnimationCallbacks() {
        drawable.clearAnimationCallbacks()
    }

    override fun start() {
        drawable.start()
    }

    override fun stop() {
        drawable.stop()
    }
}
