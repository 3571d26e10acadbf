/*
 * Colour pairs for snackbars: unless a value is overridden, text colour is null and the background
 * is GREY_LIGHT.
 */
package com.dorverex.user.ui.atoms

enum class SnackStyle(val color: String? = null, val background: String? = GREY_LIGHT) {
    PURPLE(color = PURPLE_COLOR, background = PURPLE_TINT_COLOR),
    RED(color = RED_COLOR),
    NONE
}
