// Stand-in for the DOT SDK (not in the tree): core.geometry PointInt, RectangleDouble and RectangleDoubleFactory, the
// points and normalized rectangles (0..1 of an image's width and height) that RectangleInt, the frame analyzer and
// the preview layout work with.
package com.bribetra.dot.core.geometry

data class PointInt(val x: Int, val y: Int)

data class RectangleDouble(val left: Double, val top: Double, val right: Double, val bottom: Double) {
    val width: Double get() = right - left

    val height: Double get() = bottom - top

    /** This rectangle expressed in the coordinates of [base] (see RectangleDoubleFactory). */
    fun rebaseTo(base: RectangleDouble): RectangleDouble =
        RectangleDoubleFactory.createNormalizedToNewBaseRectangle(this, base)

    fun contains(other: RectangleDouble): Boolean =
        other.left >= left && other.top >= top && other.right <= right && other.bottom <= bottom

    companion object {
        @JvmStatic
        fun of(left: Double, top: Double, right: Double, bottom: Double) = RectangleDouble(left, top, right, bottom)
    }
}

object RectangleDoubleFactory {
    /**
     * [rectangle] and [base] are normalized to the same image; the result is [rectangle] normalized to [base]
     * (base's left-top is 0,0 and its right-bottom 1,1).
     */
    @JvmStatic
    fun createNormalizedToNewBaseRectangle(rectangle: RectangleDouble, base: RectangleDouble) = RectangleDouble(
        (rectangle.left - base.left) / base.width,
        (rectangle.top - base.top) / base.height,
        (rectangle.right - base.left) / base.width,
        (rectangle.bottom - base.top) / base.height,
    )
}
