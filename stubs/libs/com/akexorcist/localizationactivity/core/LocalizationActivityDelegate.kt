// Stand-in for LocalizationActivity (com.akexorcist.localizationactivity.core.LocalizationActivityDelegate):
// getResources(res) returns resources with the language stored in LanguageSetting applied. It reads only the
// Activity's base context, so it works from an overridden getResources(), also before onCreate.
package com.akexorcist.localizationactivity.core

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources

class LocalizationActivityDelegate(private val activity: Activity) {
    private var localized: Resources? = null

    fun getResources(resources: Resources): Resources {
        val locale = LanguageSetting.getLanguage(activity)
        if (resources.configuration.locales[0] == locale) return resources
        localized?.let { if (it.configuration.locales[0] == locale) return it }
        val configuration = Configuration(resources.configuration).apply { setLocale(locale) }
        return activity.createConfigurationContext(configuration).resources.also { localized = it }
    }
}
