/*
 * Shows the rate-order sheet for one order by filling OrderRateSheet with that order's image and
 * name. The star count and review text are forwarded unchanged along with their change callbacks.
 * That state lives with the caller, so the sheet only changes when the caller feeds updated values
 * back in.
 */
package com.dorverex.user.ui.screens.order.order_details

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.data.models.order.order_details.OrderDetailsItem
import com.dorverex.user.ui.sheets.compose_sheets.order.OrderRateSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ColumnScope.RateOrderSheetContent(
    scope: CoroutineScope,
    sheetState: SheetState,
    onRateOrderSheetDismissed: () -> Unit,
    orderDetailsItem: OrderDetailsItem,
    numOfClickedStars: Int,
    onStarClicked: (Int) -> Unit,
    reviewText: String,
    onReviewChanged: (String) -> Unit,
    onReviewSubmitted: () -> Unit

) {
    // Hides the sheet first, then reports the dismissal
    val hideSheet: () -> Unit = remember(
        key1 = scope, key2 = sheetState, key3 = onRateOrderSheetDismissed
    ) {
        {
            // The lambda is remembered against scope, sheetState and the dismiss callback, so
            // OrderRateSheet gets the same exit handler across recompositions. hide() suspends
            // while the sheet animates away, which is why it runs in a launched coroutine.
            scope.launch {
                sheetState.hide()
                // This is reached only if hide() returns normally. If the coroutine is cancelled
                // mid-animation, the dismissal is never reported.
                onRateOrderSheetDismissed()
            }
        }
    }
    // Submitting a review only calls onReviewSubmitted; nothing here hides the sheet on submit.
    OrderRateSheet(
        onExitClicked = hideSheet,
        title = stringResource(R.string.rate_order_question),
        orderImage = orderDetailsItem.orderImage,
        orderName = orderDetailsItem.name.getTextSafety(LocalContext.current),
        numOfClickedStars = numOfClickedStars,
        onStarClicked = onStarClicked,
        reviewText = reviewText,
        onReviewChanged = onReviewChanged,
        onReviewSubmitted = onReviewSubmitted
    )
}
