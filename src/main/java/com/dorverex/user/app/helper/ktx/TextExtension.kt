package com.dorverex.user.app.helper.ktx

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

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
