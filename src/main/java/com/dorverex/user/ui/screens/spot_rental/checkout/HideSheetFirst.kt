/*
 * Hides the given Material 3 bottom sheet, suspending until its hide animation completes.
 */
package com.dorverex.user.ui.screens.spot_rental.checkout

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideSheetFirst(sheetState: SheetState) { sheetState.hide() }
