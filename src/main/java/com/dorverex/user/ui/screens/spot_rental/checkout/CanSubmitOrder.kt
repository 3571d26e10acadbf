/*
 * Submission is allowed unless loading with no selection; loading with index -1 gives false,
 * loading with 0 gives true.
 */
package com.dorverex.user.ui.screens.spot_rental.checkout

fun canSubmitOrder(selectedIndex: Int, isLoading: Boolean): Boolean {
    return (isLoading && selectedIndex >= 0) || !isLoading
}
