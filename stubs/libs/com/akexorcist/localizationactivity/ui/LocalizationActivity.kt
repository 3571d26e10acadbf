// Stand-in for LocalizationActivity (com.akexorcist.localizationactivity.ui.LocalizationActivity): an
// AppCompatActivity whose resources carry the language stored in LanguageSetting; setLanguage saves a new
// one and recreates the screen.
package com.akexorcist.localizationactivity.ui

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate
import java.util.Locale

open class LocalizationActivity : AppCompatActivity() {
    private val localizationDelegate by lazy { LocalizationActivityDelegate(this) }

    override fun getResources(): Resources = localizationDelegate.getResources(super.getResources())

    fun setLanguage(language: String) {
        LanguageSetting.setLanguage(this, Locale(language))
        recreate()
    }
}
