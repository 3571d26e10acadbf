/*
 * Renders the order-extension bottom sheet body as one of two views: a summary with a payment
 * choice and submit button, or a monthly return-date picker. One boolean picks the view, and
 * Crossfade animates the swap. The caller owns all state; this code only forwards values and
 * callbacks.
 */
package com.dorverex.user.ui.screens.order.order_details

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorverex.user.R
import com.dorverex.user.data.models.order.ExtendOrderSummary
import com.dorverex.user.data.models.payment.PaymentMethod
import com.dorverex.user.ui.sheets.compose_sheets.car_list.SelectReturnDateSheet
import com.dorverex.user.ui.sheets.compose_sheets.order.ExtendOrderSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * Every selection, including the payment and month indices, arrives from the caller, so changing
 * one means updating state upstream and recomposing.
 */
@Composable
internal fun ColumnScope.ExtendOrderSummarySheetContent(
    showExtendOrderSummarySheet: Boolean,
    onExtendOrderSummarySheetExitClicked: () -> Unit,
    currency: String,
    extendOrderSummary: ExtendOrderSummary?,
    selectedPaymentIndex: Int,
    onPaymentSelected: (PaymentMethod) -> Unit,
    onSubmitButtonToExtendClicked: () -> Unit,
    userCanSubmitToExtend: Boolean,
    isExtendOrderLoading: Boolean,
    scope: CoroutineScope,
    sheetState: SheetState,
    onExitClickedOnExtendSheet: () -> Unit,
    daysOfSelectedMonth: List<DateTime>,
    rentalMonths: List<String>,
    selectedRentalMonthIndex: Int,
    onDateSelected: (DateTime) -> Unit,
    onNextMonthClicked: () -> Unit,
    onPreviousMonthClicked: () -> Unit
) {
    // Switches between the extension summary and the return date picker
    Crossfade(targetState = showExtendOrderSummarySheet) {
        // it is the state Crossfade is drawing, not the parameter itself, so during the fade the
        // outgoing view still renders with its old value.
        when (it) {
            true -> {
                // The summary may be null and is passed as is; the submit flag is inverted because
                // this sheet takes a disabled flag.
                ExtendOrderSheet(
                    onExitClicked = onExtendOrderSummarySheetExitClicked,
                    title = stringResource(R.string.summary),
                    currency = currency,
                    summary = extendOrderSummary,
                    selectedIndex = selectedPaymentIndex,
                    onPaymentSelected = onPaymentSelected,
                    onSubmitButtonClicked = onSubmitButtonToExtendClicked,
                    isSubmitDisabled = !userCanSubmitToExtend,
                    isSubmitLoading = isExtendOrderLoading
                )
            }

            false -> {
                // Unlike the summary's exit, which calls its callback directly, this one hides the
                // sheet first and only then notifies the caller.
                SelectReturnDateSheet(
                    onExitClicked = { scope.launch { sheetState.hide();onExitClickedOnExtendSheet() } },
                    title = stringResource(
                        id = R.string.extend_to
                    ),
                    days = daysOfSelectedMonth,
                    availableRentalMonths = rentalMonths,
                    monthIndex = selectedRentalMonthIndex,
                    onItemClicked = onDateSelected,
                    onNextMonthClicked = onNextMonthClicked,
                    onPreviousMonthClicked = onPreviousMonthClicked
                )
            }
        }

    }
}
