/*
 * Sets a view's visibility in one call: invisible keeps the view's layout space, gone frees it,
 * and visible shows it.
 */
package com.dorverex.user.app.helper.ktx

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Plain-call forms, as in visible(binding.txtSelectDate).
 */
@JvmName("visibleOf")
fun visible(view: View) = view.visible()

@JvmName("goneOf")
fun gone(view: View) = view.gone()
