package com.dorverex.user.ui.atoms

/**
 * RED and NONE keep the default background. NONE also has no color.
 */
enum class SnackStyle(val color: String? = null, val background: String? = "#ebebea") {
    PURPLE(color = "#553192", background = "#7a5bce"),
    RED(color = "#ff144c"),
    NONE
}
