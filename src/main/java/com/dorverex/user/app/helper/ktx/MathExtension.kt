/*
 * Converts between dp and pixels with the system display density; the Int forms round, so at
 * density 2.75 an Int 10 becomes 28 px.
 */
package com.dorverex.user.app.helper.ktx

import android.content.res.Resources
import kotlin.math.roundToInt

fun Float.toDp(): Float = (this / Resources.getSystem().displayMetrics.density)

fun Float.toPx(): Float = (this * Resources.getSystem().displayMetrics.density)

fun Int.toDp(): Int = (this / Resources.getSystem().displayMetrics.density).roundToInt()

fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
