/*
 * Immutable UI state holding a processing flag, optional intent and error text.
 */
package com.dorverex.user.ui.screens.camera

import android.content.Intent

data class MainState(
    val isProcessing: Boolean = false,
    val intent: Intent? = null,
    val errorMessage: String? = null
)
