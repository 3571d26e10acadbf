package com.dorverex.user.app.helper.ktx

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.dorverex.user.data.models.country.Area

fun TextView.setColouredSpan(word: String, color: Int) {
    val string = SpannableString(this.text)
    // The coloured span starts four characters before the word
    val indexFrom = this.text.indexOf(word) - 4
    val indexTo = this.text.indexOf(word) + word.length
    // A word missing or starting in the first four characters gives a negative start, which ends
    // up in this catch.
    try {
        string.setSpan(ForegroundColorSpan(color), indexFrom, indexTo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.text = string
    } catch (e: IndexOutOfBoundsException) {
        println("'$word' was not not found in TextView text")
    }
}

/**
 * The area whose name, in the app's language, equals this text ignoring case, else the first one
 * whose name contains it or is contained in it; null when none does.
 */
fun String.findSimilarWords(context: Context, areas: List<Area>): Area? {
    val word = trim()
    if (word.isEmpty()) return null
    val named = areas.map { it to it.name.getTextSafety(context).trim() }.filter { it.second.isNotEmpty() }
    return (named.firstOrNull { it.second.equals(word, ignoreCase = true) }
        ?: named.firstOrNull { it.second.contains(word, ignoreCase = true) || word.contains(it.second, ignoreCase = true) })?.first
}
