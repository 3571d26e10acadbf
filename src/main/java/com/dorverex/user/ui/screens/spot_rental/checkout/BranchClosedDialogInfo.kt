/*
 * Bundles a dialog's title and message with a Joda-Time date value.
 */
package com.dorverex.user.ui.screens.spot_rental.checkout

import org.joda.time.DateTime

data class BranchClosedDialogInfo(
    val title: String,
    val message: String,
    val validDate: DateTime
)
