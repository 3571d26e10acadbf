/*
 * Formats whole numbers with English digits whatever the device language.
 */
package com.dorverex.user.app.helper.ktx

import java.util.Locale

fun Int.toEnglishString(): String = String.format(Locale.ENGLISH, "%d", this)
fun Long.toEnglishString(): String = String.format(Locale.ENGLISH, "%d", this)
