package com.dorverex.user.ui.screens.carwashhome.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.formatPriceWithCurrencyLtr
import com.dorverex.user.ui.getAppFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.TcButton
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Starts the sheet animation in the background and runs doAfter right away, without waiting for it.
@OptIn(ExperimentalMaterial3Api::class)
private fun launchSheet(scope: CoroutineScope, sheetState: SheetState, doAfter: () -> Unit) {
    scope.launch {
        sheetState.show()
    }
    // doAfter must not rely on the sheet being fully shown, because show() may still be animating
    // here, or may be cancelled if the scope ends first.
    doAfter()
}

/**
 * A divider sits above a row that holds the total price on the left and the submit button on the
 * right.
 */
@Composable
fun OrderPriceSection(
    modifier: Modifier = Modifier,
    grandTotal: Float,
    local: Locale,
    currency: String,
    allowSubmission: Boolean,
    onSubmitBtnClicked: () -> Unit,
    isUpdatingEnableState: Boolean = false,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The grey divider is drawn at half opacity to separate this section from the content
        // above it.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(0.5f)
                .background(colorResource(R.color.grey)),
            thickness = 1.dp
        )
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.total_price),
                    style = TextStyle(
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = getAppFontFamily(),
                        lineHeight = 20.sp
                    )
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = grandTotal.formatPriceWithCurrencyLtr(currency),
                    style = TextStyle(
                        color = Color(0xFF4B246B),
                        fontSize = 20.sp,
                        fontWeight = FontWeight(600),
                        fontFamily = getAppFontFamily(),
                        lineHeight = 28.sp
                    )
                )
            }
            // This keeps at least 16dp between the price and the button, since the button grows to
            // fill the rest of the row.
            Spacer(modifier = Modifier.width(16.dp))
            // Placed last in the Row, fillMaxWidth makes the button take whatever width the price
            // column and the spacer leave. The spinner shows while isUpdatingEnableState is true,
            // and taps go straight to onSubmitBtnClicked.
            TcButton(
                isLoading = isUpdatingEnableState,
                isDisabled = !allowSubmission,
                buttonText = stringResource(R.string.submit_order),
                onClick = onSubmitBtnClicked,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
