/*
 * Names the three steps the password sheet can show.
 */
package com.dorverex.user.ui.sheets.compose_sheets.auth

enum class PasswordSheetState {
    WHY_TO_CREATE,
    CREATE,
    THANKS_FOR_CREATE
}
