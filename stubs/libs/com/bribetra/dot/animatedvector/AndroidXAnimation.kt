// Stand-in for the DOT SDK (not in the tree): animatedvector.AndroidXAnimation, the Animation over an AndroidX
// AnimatedVectorDrawableCompat; a given callback is registered on the drawable.
package com.bribetra.dot.animatedvector

import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.bribetra.dot.ui.animation.Animation

class AndroidXAnimation(
    private val drawable: AnimatedVectorDrawableCompat,
    callback: Animatable2Compat.AnimationCallback?
) : Animation {
    init {
        if (callback != null) {
            drawable.registerAnimationCallback(callback)
        }
    }

    override fun start() = drawable.start()

    override fun stop() = drawable.stop()

    override fun clearAnimationCallbacks() = drawable.clearAnimationCallbacks()
}
