/*
 * Calls hide on the sheet state, so it must run inside a coroutine.
 */
package com.dorverex.user.ui.screens.spot_rental.checkout

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideSheetSecond(sheetState: SheetState) { sheetState.hide() }
