/*
 * UI state for the language screen: error message, loading flag and navigation trigger.
 */
package com.dorverex.user.ui.screens.language

data class LanguageState(
    val error: String? = null,
    val isLoading: Boolean = false,
    val goToNextScreen: Boolean = false
)
