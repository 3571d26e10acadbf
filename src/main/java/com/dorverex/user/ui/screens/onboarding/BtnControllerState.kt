/*
 * Lists the three states an onboarding button controller can take.
 */
package com.dorverex.user.ui.screens.onboarding

enum class BtnControllerState {
    NEXT, BACK, DONE
}
