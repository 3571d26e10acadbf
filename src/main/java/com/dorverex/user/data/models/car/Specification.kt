/*
 * Describes one car specification and builds its display text by resolving the name map through
 * the current Compose context, then appending the value when hasValue is set.
 */
package com.dorverex.user.data.models.car

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.dorverex.user.app.helper.ktx.getTextSafety
import java.io.Serializable

data class Specification(
    val id: Int,
    val hasValue: Boolean,
    val icon: String?,
    val isFeatured: Boolean,
    val name: HashMap<String,String>,
    val status: String,
    val value: String
) : Serializable {
    /**
     * Must be called during composition, because it reads LocalContext.current.
     */
    @Composable
    fun getDisplayedName(): String {
        return if(hasValue) {
            val textSafety = name.getTextSafety(LocalContext.current)
            // The backend may send the literal text "null" for a missing value
            var value: String? = value
            if (value.equals("null", ignoreCase = true)) {
                value = null
            }
            // Given a resolved name "Seats" and value "5", this returns "Seats 5"; a "null" value
            // returns "Seats " with the trailing space kept.
            textSafety + " " + (value ?: "")
        } else{
            name.getTextSafety(LocalContext.current)
        }
    }
}
