package com.dorverex.user.ui.screens.carwashhome.checkout

/**
 * Verify that order can be submitted.
 * */
internal suspend fun canSubmitOrderCheck(planId: Int, isRegisteredUser: Boolean): Boolean {
    // Unregistered users always pass. Registered users need a planId of zero or more.
    return (isRegisteredUser && planId >= 0) || !isRegisteredUser
}
