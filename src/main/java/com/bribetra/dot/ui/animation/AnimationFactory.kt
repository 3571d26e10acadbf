/*
 * Picks an Animation wrapper by the drawable's runtime class. A platform AnimatedVectorDrawable
 * becomes AnimatedVectorDrawableAnimation, an androidx AnimatedVectorDrawableCompat becomes
 * AndroidXAnimation, and any other class is rejected. The optional listener is passed unchanged to
 * whichever wrapper is built.
 */
package com.bribetra.dot.ui.animation

import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.bribetra.dot.animatedvector.AndroidXAnimation
import com.bribetra.dot.animatedvector.AnimatedVectorDrawableAnimation

object AnimationFactory {
    fun create(drawable: Drawable, listener: Animatable2Compat.AnimationCallback? = null): Animation {
        // Each branch has already checked the type, so the casts in the helpers hold when they are
        // called from here. A drawable of another class, such as a BitmapDrawable, throws
        // IllegalArgumentException naming that class.
        return when (drawable) {
            is AnimatedVectorDrawable -> createAndroidSdkAnimation(drawable, listener)
            is AnimatedVectorDrawableCompat -> createAndroidXAnimation(drawable, listener)
            else -> throw IllegalArgumentException("Unsupported Drawable subclass: ${drawable::class.java}")
        }
    }

    /**
     * Takes a plain Drawable and casts it, so a caller other than create must pass an
     * AnimatedVectorDrawable or get a ClassCastException.
     */
    private fun createAndroidSdkAnimation(
        drawable: Drawable,
        listener: Animatable2Compat.AnimationCallback?
    ): AnimatedVectorDrawableAnimation {
        return AnimatedVectorDrawableAnimation(
            drawable = drawable as AnimatedVectorDrawable,
            callback = listener
        )
    }

    private fun createAndroidXAnimation(
        drawable: Drawable,
        listener: Animatable2Compat.AnimationCallback?
    ): AndroidXAnimation {
        return AndroidXAnimation(
            drawable as AnimatedVectorDrawableCompat,
            listener
        )
    }
}
