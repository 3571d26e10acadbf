/*
 * MaterialButton that routes every click through itself. setOnClickListener stores the caller's
 * listener, and onClick forwards to it, but in loading mode it first disables the button and swaps
 * the text for a looping Lottie animation. reset restores the remembered text and re-enables the
 * button. The background tint comes from the colour name and the enabled flag, and updateColors
 * recomputes it through setButtonEnabled or setColorName.
 */
package com.dorverex.user.ui.atoms

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.view.View

import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.button.MaterialButton
import com.dorverex.user.R
import com.dorverex.user.app.utils.DrawableSpan

class TCButton(context: Context, attributeSet: AttributeSet? = null) :
    MaterialButton(context, attributeSet), View.OnClickListener {

    private var userOnClickListener: OnClickListener? = null
    private var withLoading: Boolean = false
    private var withEnabled: Boolean = true
    private var loadingDrawable: LottieDrawable? = null
    /**
     * This is captured after the superclass has applied the XML text, so reset without an argument
     * restores the text declared in the layout.
     */
    private var originalText: String = text.toString()
    private var colorName = "purple"


    private val states: Array<IntArray> = arrayOf(
        intArrayOf(android.R.attr.state_enabled), // enabled
        intArrayOf(-android.R.attr.state_enabled), // disabled
    )

    private val colors: IntArray = intArrayOf(
        Color.parseColor(ENABLED_COLOR),
        Color.parseColor(DISABLED_COLOR),
    )

    private val colorStates = ColorStateList(states, colors)

    companion object {
        const val ENABLED_COLOR = "#553192"
        const val DISABLED_COLOR = "#7a5bce"
        const val GOLD_ENABLED_COLOR = "#f2Bb53"
        const val GOLD_LOADING_COLOR = "#fecc45"
        const val WHITE_ENABLED_COLOR = "#ffffff"
        const val WHITE_LOADING_COLOR = "#B0737373"
        const val PLACEHOLDER = "~"
    }

    init {
        // This runs before the attributes are read, so it applies the default purple tint.
        // setButtonEnabled below then reapplies the tint with the configured colour name.
        updateColors()
        val styledAttributes = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.TCButton, 0, 0
        )

        withLoading = styledAttributes.getBoolean(R.styleable.TCButton_tcLoading, false)
        withEnabled = styledAttributes.getBoolean(R.styleable.TCButton_tcEnabled, true)
        colorName = styledAttributes.getString(R.styleable.TCButton_tcColorName) ?: "purple"
        setButtonEnabled(withEnabled)
        styledAttributes.recycle()
        setOnClickListener(this)
        setPadding(0, 16, 0, 16)
    }

    private fun setInsets() {
        insetTop = 0
        insetBottom = 0
    }

    constructor(
        context: Context,
        withLoading: Boolean = false,
        enabled: Boolean = true
    ) : this(context) {
        this.withLoading = withLoading
        this.withEnabled = enabled
        setButtonEnabled(enabled)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setInsets()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // In loading mode the height is fixed to the buttonHeight dimension plus 32 px, truncated
        // to whole pixels. For example, 48.5 px becomes 80, whatever height the content would
        // need.
        setMeasuredDimension(
            measuredWidth,
            if (withLoading) (context.resources.getDimension(R.dimen.buttonHeight)
                .toInt()) + 32 else measuredHeight
        )
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // init registers the button itself here. Any other listener is only stored and later
        // called from onClick, so callers cannot bypass the loading step.
        if (listener == this) {
            super.setOnClickListener(listener)
        } else {
            userOnClickListener = listener
        }
    }


    override fun onClick(v: View?) {
        if (withLoading) {
            // Disabling first keeps further taps from reaching onClick while the animation shows,
            // until reset re-enables the button.
            setButtonEnabled(false)
            startLoading()
        }

        userOnClickListener?.onClick(v)
    }

    fun startLoading() {
        text = getSpannableString()
    }

    private fun getSpannableString(): SpannableString {
        val lottieDrawable = getLottieDrawable()
        val imageSpan = DrawableSpan(lottieDrawable)
        val spannableString = SpannableString(PLACEHOLDER)
        spannableString.setSpan(
            imageSpan,
            spannableString.length - 1,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The earlier animation is cancelled before the new one is kept, so repeated startLoading
        // calls leave only one drawable running. The callback lets each frame invalidate the
        // button.
        loadingDrawable?.cancelAnimation()
        loadingDrawable = lottieDrawable
        lottieDrawable.callback = callback
        lottieDrawable.playAnimation()
        return spannableString
    }

    private fun getLottieDrawable(): LottieDrawable {
        val anim = com.airbnb.lottie.LottieDrawable()
        // The composition is loaded synchronously on the calling thread each time loading starts.
        val composition = LottieCompositionFactory.fromRawResSync(context, R.raw.loader)
        anim.setComposition(composition.value)

        // Bounds are a quarter of the intrinsic size, so a 400 by 400 composition is drawn at 100
        // by 100.
        anim.setBounds(
            0, 0, anim.intrinsicWidth / 4,
            anim.intrinsicHeight / 4
        )
        anim.repeatCount = Int.MAX_VALUE

        return anim
    }

    /**
     * Reset text and enable button
     */
    fun reset(endText: String? = null) {
        // A given endText also becomes the text for later resets.
        originalText = endText ?: originalText
        loadingDrawable?.cancelAnimation()
        loadingDrawable = null
        text = originalText
        setButtonEnabled(true)
    }

    private fun updateColors() {
        // gold and white use their own enabled and loading shades. Any other name, including the
        // default purple, uses ENABLED_COLOR and DISABLED_COLOR.
        val colorString = when (colorName) {
            "gold" -> if (isEnabled) GOLD_ENABLED_COLOR else GOLD_LOADING_COLOR
            "white" -> if (isEnabled) WHITE_ENABLED_COLOR else WHITE_LOADING_COLOR
            else -> {
                if (isEnabled) ENABLED_COLOR else DISABLED_COLOR
            }
        }
        backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorString))
    }

    fun setButtonEnabled(enabled: Boolean) {
        isEnabled = enabled
        updateColors()
    }

    fun setMyIcon(drawable: Drawable) {
        this.icon = drawable
    }

    fun setColorName(name: String) {
        colorName = name
        updateColors()
    }

    /**
     * Only invalidation is forwarded, which redraws the whole button on each animation frame.
     * Scheduling requests are ignored.
     */
    private val callback: Drawable.Callback = object : Drawable.Callback {
        override fun invalidateDrawable(who: Drawable) {
            invalidate()
        }

        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {

        }

        override fun unscheduleDrawable(who: Drawable, what: Runnable) {

        }
    }

}
