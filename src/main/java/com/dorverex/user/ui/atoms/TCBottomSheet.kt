/*
 * FrameLayout that inflates the layout named by its TCBottomSheet styleable attribute, keeps the
 * inflated root in view and adds it as a child. It paints a white background with rounded top
 * corners and square bottom corners.
 */
package com.dorverex.user.ui.atoms

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.dorverex.user.R

class TCBottomSheet(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {

    var view: View? = null

    init {
        val styledAttributes = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.TCBottomSheet, 0, 0
        )
        val content: ViewGroup? = findViewById(android.R.id.content)

        val inflated = inflate(
            context,
            styledAttributes.getResourceId(0, 0), content
        )
        view = inflated
        addView(inflated)
        background = getBackgroundDrawable()
        styledAttributes.recycle()

        initData()
    }

    private fun getBackgroundDrawable(): Drawable {
        val float = 50.0f
        val shape =
            ShapeDrawable(
                RoundRectShape(
                    floatArrayOf(
                        float, float,
                        float, float,
                        0.0f, 0.0f,
                        0.0f, 0.0f
                    ), null, null
                )
            )
        shape.paint.color = Color.WHITE
        return shape
    }

    private fun initData() {

    }

}
