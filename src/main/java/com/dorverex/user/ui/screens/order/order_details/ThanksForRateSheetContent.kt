/*
 * Shows a thank-you confirmation sheet with a fixed title and subtitle taken from string
 * resources. On exit it animates the sheet closed and only then reports the dismissal to the
 * caller.
 */
package com.dorverex.user.ui.screens.order.order_details

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.dorverex.user.R
import com.dorverex.user.ui.sheets.compose_sheets.order.ConfirmationSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ColumnScope.ThanksForRateSheetContent(
    scope: CoroutineScope,
    sheetState: SheetState,
    onThanksForRateSheetDismissed: () -> Unit
) {
    val title = stringResource(R.string.thanks_for_your_review)
    val description =
        stringResource(R.string.you_helped_us_to_enhance_our_services)
    // Hides the sheet first, then reports the dismissal
    val hideSheet: () -> Unit = remember(
        key1 = scope, key2 = sheetState, key3 = onThanksForRateSheetDismissed
    ) {
        {
            // Remembered per scope, sheet state and callback, so ConfirmationSheet keeps one exit
            // handler across recompositions. The suspending hide() needs this launched coroutine.
            scope.launch {
                sheetState.hide()
                // This is skipped if the coroutine is cancelled while hide() is still running.
                onThanksForRateSheetDismissed()
            }
        }
    }
    ConfirmationSheet(
        title = title,
        subtitle = description,
        onExitClicked = hideSheet
    )
}
