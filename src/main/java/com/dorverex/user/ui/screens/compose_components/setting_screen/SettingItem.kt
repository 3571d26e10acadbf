/*
 * Holds the data one settings row is built from: icon, text, tap action.
 */
package com.dorverex.user.ui.screens.compose_components.setting_screen

data class SettingItem(
    val title: String,
    val description: String? = null,
    val icon: Int,
    val onClick: () -> Unit
)
