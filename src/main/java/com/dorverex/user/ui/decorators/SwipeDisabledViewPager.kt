package com.dorverex.user.ui.decorators

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 *
 * Custom ViewPager to override TouchEvent
 */
class SwipeDisabledViewPager : ViewPager {
    /**
     * A null context throws here.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    private var disable = false
    //true to disable touch, false to enable touch
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = !disable && super.onInterceptTouchEvent(event)
    /**
     * When disabled, both methods return false, so page swipes stop while child views still
     * receive their own touches.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean =  !disable && super.onTouchEvent(event)

    //disable/enable swiping between pages
    fun disableScroll(disable: Boolean) {
        this.disable = disable
    }

}
