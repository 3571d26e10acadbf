/*
 * Animates the passed sheet state to hidden and returns only after the animation ends.
 */
package com.dorverex.user.ui.screens.spot_rental.checkout

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideSheetThird(sheetState: SheetState) { sheetState.hide() }
