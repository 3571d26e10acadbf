/*
 * Shows a text button for the car-not-found dialog that only forwards clicks to the dismiss
 * callback and holds no state.
 */
package com.dorverex.user.ui.screens.spot_rental.carlist

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun CarNotFoundDialogButton(onCarNotFoundDialogDismissed: () -> Unit) {

    TextButton(onClick = { onCarNotFoundDialogDismissed() }) {
        Text(text = "CHANGE LOCATION")
    }
}
