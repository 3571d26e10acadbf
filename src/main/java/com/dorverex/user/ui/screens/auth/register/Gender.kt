/*
 * Fixed gender choices whose English label is shown as is when the language setting is English,
 * and swapped for a fixed translated label otherwise.
 */
package com.dorverex.user.ui.screens.auth.register

import android.content.Context
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.dorverex.user.app.helper.ktx.isEnglish

enum class Gender(val genderName: String) {
    MALE("Male"),
    FEMALE("Female"),
    PREFER_NOT_TO_SAY("Prefer not to say")
    ;

    fun getDisplayName(context: Context): String {
        return if (LanguageSetting.isEnglish(context)) {
            genderName
        } else {
            // Matching is on the English label, so PREFER_NOT_TO_SAY falls to the last branch.
            when {
                genderName.equals("Male", ignoreCase = true) -> "ذكر"
                genderName.equals("Female", ignoreCase = true) -> "أنثي"
                else -> "غير محدد"
            }
        }
    }
}
