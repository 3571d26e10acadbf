// Stand-in for LocalizationActivity (com.akexorcist.localizationactivity.core.LanguageSetting): stores the
// chosen language in SharedPreferences; before any choice the JVM's default Locale is reported.
package com.akexorcist.localizationactivity.core

import android.content.Context
import java.util.Locale

object LanguageSetting {
    private const val PREFS = "localization_activity"
    private const val KEY_LANGUAGE = "language"

    fun setLanguage(context: Context, locale: Locale) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_LANGUAGE, locale.toLanguageTag()).commit()
    }

    fun getLanguage(context: Context): Locale =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null)
            ?.let { Locale.forLanguageTag(it) } ?: Locale.getDefault()
}
