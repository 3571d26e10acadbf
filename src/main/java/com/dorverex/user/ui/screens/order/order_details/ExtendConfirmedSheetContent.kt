/*
 * Shows a confirmation sheet titled with the order-extended message; its exit action hides the
 * sheet in the given coroutine scope and then tells the caller it was dismissed.
 */
package com.dorverex.user.ui.screens.order.order_details

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorverex.user.R
import com.dorverex.user.ui.sheets.compose_sheets.order.ConfirmationSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ColumnScope.ExtendConfirmedSheetContent(
    scope: CoroutineScope,
    sheetState: SheetState,
    onExtendConfirmedSheetDismissed: () -> Unit
) {
        ConfirmationSheet(
            title = stringResource(id = R.string.your_order_has_been_extended_successfully),
            onExitClicked = {
                scope.launch {
                    // hide() suspends until the sheet is hidden, so the dismissal callback runs
                    // only after that.
                    sheetState.hide()
                    onExtendConfirmedSheetDismissed()
                }
            }
        )
}
