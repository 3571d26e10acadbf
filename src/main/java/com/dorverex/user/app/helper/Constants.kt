/*
 * Holds app-wide values and small mappings: a rent-day limit, a key built from parts, day ids
 * mapped to localized labels, and supported languages converted into Language models, plus a few
 * small state and result types.
 */
package com.dorverex.user.app.helper

import android.content.Context
import com.dorverex.user.R
import com.dorverex.user.data.models.language.Language

object Constants {

    const val MAX_RENT_DAYS = 90

    // Keys
    private var firstPart = "<PLACES_KEY_PART_1>"
    private var secondPart = "<PLACES_KEY_PART_2>"
    private var thirdPart = "<PLACES_KEY_PART_3>"
    private var fourthPart = "<PLACES_KEY_PART_4>"

    /**
     * The four parts are joined in fixed order on every read.
     */
    val places
        get() = firstPart + secondPart + thirdPart + fourthPart

    /**
     * Ids other than TODAY and TOMORROW return an empty string.
     */
    fun setDayName(mContext: Context, dayId: Int): String =
        when (dayId) {
            Day.TODAY.id -> mContext.getString(R.string.today)
            Day.TOMORROW.id -> mContext.getString(R.string.tomorrow)
            else -> ""
        }

    /**
     * Copies id, isoCode and _name field for field into a Language.
     */
    fun AppSupportedLanguage.toLanguage(): Language {
        return Language(
            id = this.id,
            isoCode = this.isoCode,
            name = this._name
        )
    }

    enum class AppSupportedLanguage(val id: Int, val isoCode: String, val _name: String) {
        ENGLISH(1, "en", "English"),
        ARABIC(2, "ar", "العربية");
    }

    enum class Day(val id: Int) {
        TODAY(1),
        TOMORROW(2)
    }

    data class ErrorWithShouldFinish(val error: String, val shouldFinish: Boolean)

    enum class WashCardGiftState {
        DONE,
        NOT_DONE,
        FREE
    }
}
