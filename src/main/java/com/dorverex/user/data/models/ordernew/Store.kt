/*
 * Holds a store with per-language names, a logo, and optional English and Arabic terms text.
 */
package com.dorverex.user.data.models.ordernew

import android.content.Context
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.dorverex.user.app.helper.ktx.isEnglish
import java.io.Serializable

data class Store(
    val name: HashMap<String, String>,
    val logo: String,
    val id: Int,
    val tacEn: String?,
    val tacAr: String?
) : Serializable {
    fun getCorrectTac(mContext: Context): String{
        return if (LanguageSetting.isEnglish(mContext)){
            tacEn ?: ""
        }
        else{
            // Reached whenever isEnglish is false: this branch uses the Arabic terms, then the
            // English terms, then an empty string.
            tacAr ?: tacEn ?: ""
        }
    }
}
