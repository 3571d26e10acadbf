/*
 * An integer rectangle given by its four edges; width and height are edge differences.
 */
package com.bribetra.dot.core.geometry

import kotlin.jvm.JvmStatic

data class RectangleInt(

    val left: Int,

    val top: Int,

    val right: Int,

    val bottom: Int
) {
    @JvmName("calculateHeight")
    fun calculateHeight(): Int {
        return bottom - top
    }

    @JvmName("calculateWidth")
    fun calculateWidth(): Int {
        return right - left
    }

    /**
     * An empty or inverted rectangle contains nothing; edges are inclusive, so (0,0,10,5) contains
     * (10,5).
     */
    fun contains(point: PointInt): Boolean =
        left < right
                && top < bottom
                && point.x >= left && point.x <= right
                && point.y >= top && point.y <= bottom

    companion object {
        @JvmStatic
        fun of(left: Int, top: Int, right: Int, bottom: Int): RectangleInt {
            return RectangleInt(left, top, right, bottom)
        }
    }
}
