package com.dorverex.user.app.helper.ktx

import android.content.Context
import com.akexorcist.localizationactivity.core.LanguageSetting

/**
 * The app's language key, "ar" or "en": the keys of the server's bilingual text maps. Any language
 * other than Arabic counts as English.
 */
fun LanguageSetting.getLanguageSafety(context: Context): String =
    if (LanguageSetting.getLanguage(context).language == "ar") "ar" else "en"

fun LanguageSetting.isEnglish(context: Context): Boolean = getLanguageSafety(context) == "en"

/**
 * Plain-call forms, as in isEnglish(LanguageSetting, context).
 */
@JvmName("getLanguageSafetyOf")
fun getLanguageSafety(setting: LanguageSetting, context: Context) = setting.getLanguageSafety(context)

@JvmName("isEnglishOf")
fun isEnglish(setting: LanguageSetting, context: Context) = setting.isEnglish(context)

/**
 * The text of a bilingual {"en": …, "ar": …} map in the given language, else the English text,
 * else "".
 */
fun Map<String, String>.getTextSafety(language: String): String = get(language) ?: get("en") ?: ""

fun Map<String, String>.getTextSafety(context: Context): String =
    getTextSafety(LanguageSetting.getLanguageSafety(context))

@JvmName("getTextSafetyOf")
fun getTextSafety(text: Map<String, String>, context: Context) = text.getTextSafety(context)
