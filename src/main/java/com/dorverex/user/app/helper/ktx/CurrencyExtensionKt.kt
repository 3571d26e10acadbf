/*
 * Formats amounts as text: formatPrice with a locale's currency symbol, the others as plain
 * numbers with ASCII digits and point, which the Ltr helpers wrap with a currency label in
 * left-to-right marks.
 */
package com.dorverex.user.app.helper.ktx

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

fun Float.formatPrice(locale: Locale): String {
    // Throws IllegalArgumentException for a locale without a country.
    val currency = Currency.getInstance(locale)
    val formatter = NumberFormat.getCurrencyInstance(locale)
    formatter.currency = currency
    // Raising the minimum also raises the maximum, so 12.5f in Locale.US gives $12.500.
    formatter.minimumFractionDigits = 3
    formatter.minimumIntegerDigits = 1
    return formatter.format(this).toString()
}


fun Float.formatDecimal(): String {
    // Trailing zeros are dropped: 2.5f gives 2.5, 3f gives 3.
    val decimalFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.ENGLISH))
    return decimalFormat.format(this).toString()
}

fun Float.formatPriceWithoutCurrency(locale: Locale? = null,minimumFractionDigits:Int=3): String {
    // Grouping and symbols come from the default locale; the locale argument only sets fraction
    // digits.
    var formatter = NumberFormat.getNumberInstance()
    formatter.minimumFractionDigits = minimumFractionDigits
    formatter.minimumIntegerDigits = 1
    locale?.let {
        val currency = Currency.getInstance(locale)
        // Both bounds take the currency's digits, so a yen locale turns 12.5f into 12 by half-even
        // rounding.
        formatter.maximumFractionDigits = currency.defaultFractionDigits
        formatter.minimumFractionDigits = currency.defaultFractionDigits
    }
    return formatter.format(this).toString().replaceNonstandardDigits().toString().replace("٫",".")
}

fun Double.formatPriceWithoutCurrencyForDouble(locale: Locale? = null): String {
    var formatter = NumberFormat.getNumberInstance()
    formatter.minimumFractionDigits = 2
    formatter.minimumIntegerDigits = 1
    locale?.let {
        val currency = Currency.getInstance(locale)
        formatter.maximumFractionDigits = currency.defaultFractionDigits
        formatter.minimumFractionDigits = currency.defaultFractionDigits
    }
    return formatter.format(this).toString().replaceNonstandardDigits().toString().replace("٫",".")
}

fun Float.formatPriceWithCurrencyLtr(currency: String,minimumFractionDigits:Int=3): String {
    // No locale is passed, so under an English default 5f with USD gives 5.000 USD between the
    // embedding marks.
    return "\u202A${formatPriceWithoutCurrency(minimumFractionDigits = minimumFractionDigits)} ${currency}\u202C" //LTR
}

fun Int.formatPriceWithCurrencyLtr(currency: String): String {
    return "\u202A${this.toFloat().formatPriceWithoutCurrency(minimumFractionDigits = 3)} ${currency}\u202C" //LTR
}

/**
 * Arabic-Indic and Persian digits become ASCII digits, so formatted amounts read the same in both languages.
 */
fun String.replaceNonstandardDigits(): String =
    map { if (Character.isDigit(it)) Character.forDigit(Character.getNumericValue(it), 10) else it }.joinToString("")
