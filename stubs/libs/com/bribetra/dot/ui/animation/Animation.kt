// Stand-in for the DOT SDK (not in the tree): ui.animation.Animation, a startable animation that AnimationFactory
// hands out for an animated vector drawable.
package com.bribetra.dot.ui.animation

interface Animation {
    fun start()

    fun stop()

    fun clearAnimationCallbacks()
}
