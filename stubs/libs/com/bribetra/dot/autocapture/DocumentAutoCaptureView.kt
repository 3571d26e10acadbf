// Stand-in for the DOT SDK (not in the tree): autocapture.DocumentAutoCaptureView, the overlay that outlines the
// document placeholder (given normalized to the view): white while waiting, green during candidate selection.
package com.bribetra.dot.autocapture

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.bribetra.dot.core.geometry.RectangleDouble

class DocumentAutoCaptureView(context: Context, private val placeholder: RectangleDouble) : View(context) {
    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * resources.displayMetrics.density
        color = Color.WHITE
    }

    fun showCandidateSelection() = setOutline(Color.GREEN)

    fun resetToDefault() = setOutline(Color.WHITE)

    private fun setOutline(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(
            (placeholder.left * width).toFloat(), (placeholder.top * height).toFloat(),
            (placeholder.right * width).toFloat(), (placeholder.bottom * height).toFloat(), paint
        )
    }
}
