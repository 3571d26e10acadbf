/*
 * Draws a filled isosceles triangle that spans the view's measured bounds and points toward one of
 * four sides. The fill colour and direction come from XML attributes once, at construction, and
 * are immutable afterwards. Each draw rebuilds a single reused Path from the current measured
 * size.
 */
package com.dorverex.user.ui.atoms

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.dorverex.user.R

class TriangleView(context: Context, attributeSet: AttributeSet): View(context, attributeSet) {
    companion object{
        const val TAG = "TriangleView"
    }

    /**
     * The integer values must match those stored in the tvDirection attribute, because onDraw
     * compares raw ints, not enum entries.
     */
    enum class DIR(val dir: Int){
        LEFT(1), TOP(2), RIGHT(3), BOTTOM(4)
    }

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
    }

    private val path: Path by lazy{
        Path()
    }

    private val bgColor: Int
    private val direction: Int

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TriangleView)
        bgColor = typedArray.getColor(R.styleable.TriangleView_tvFillColor, Color.parseColor("#FFFFFF"))
        // Without the attribute, direction defaults to BOTTOM's value, 4.
        direction = typedArray.getInteger(R.styleable.TriangleView_tvDirection, DIR.BOTTOM.dir)
        paint.color = bgColor
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The path is shared across draws, so it is reset first to avoid accumulating earlier
        // triangles.
        path.reset()
        // A direction value outside 1..4 matches no branch, so nothing is drawn.
        when (direction){
            DIR.LEFT.dir -> {
                path.moveTo(measuredWidth * 1f, 0f)
                path.lineTo(0f, measuredHeight / 2f)
                path.lineTo(measuredWidth * 1f, measuredHeight * 1f)
                path.close()
                canvas.drawPath(path, paint)
            }
            DIR.TOP.dir -> {
                path.moveTo(0f, measuredHeight * 1f)
                path.lineTo(measuredWidth * 1f, measuredHeight * 1f)
                path.lineTo(measuredWidth / 2f, 0f)
                path.close()
                canvas.drawPath(path, paint)
            }
            DIR.RIGHT.dir -> {
                path.moveTo(0f, 0f)
                path.lineTo(measuredWidth * 1f, measuredHeight / 2f)
                path.lineTo(0f, measuredHeight * 1f)
                path.close()
                canvas.drawPath(path, paint)
            }
            // The base lies along the top edge and the apex sits at the bottom centre. For a
            // 100x40 view, the points are (0,0), (50,40) and (100,0), giving a downward-pointing
            // triangle.
            DIR.BOTTOM.dir -> {
                path.moveTo(0f, 0f)
                path.lineTo(measuredWidth / 2f, measuredHeight * 1f)
                path.lineTo(measuredWidth * 1f, 0f)
                path.close()
                canvas.drawPath(path, paint)
            }

        }
    }

}
