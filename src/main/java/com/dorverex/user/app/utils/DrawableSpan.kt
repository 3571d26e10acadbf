package com.dorverex.user.app.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

/**
 * Draws the drawable in place of the spanned text, at its bounds' size and centred on the line, so
 * an animated drawable (TCButton's loader) can stand in for the label.
 */
class DrawableSpan(private val drawable: Drawable) : ReplacementSpan() {

    override fun getSize(
        paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?
    ): Int = drawable.bounds.width()

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        canvas.save()
        canvas.translate(x, (top + (bottom - top - drawable.bounds.height()) / 2).toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
