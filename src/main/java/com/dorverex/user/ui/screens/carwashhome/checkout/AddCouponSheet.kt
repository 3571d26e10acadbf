/*
 * A sheet that lets the user type a coupon code and hands it to the caller when the redeem button
 * is tapped. The typed code lives only in local saveable state. The caller decides what happens on
 * redeem and on close, so the sheet itself never checks the code, clears it or hides itself.
 */
package com.dorverex.user.ui.screens.carwashhome.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.R
import com.dorverex.user.ui.appFontFamily

/**
 * Both callbacks run straight from click handlers, so the caller has to hide the sheet in them
 * because nothing here tracks whether it is shown.
 */
@Composable
fun AddCouponSheet(
    modifier: Modifier = Modifier,
    onRedeemClicked: (String) -> Unit,
    onExitClicked: () -> Unit
) {
    // The clip comes after the 24dp padding, so the rounded top corners cut the content area
    // inside that padding, not the outer edge given by the caller's modifier.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(24.dp)
            .clip(RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp)),
    ) {

        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopEnd
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                modifier = Modifier.clickable {
                    // This is the sheet's only close control, and it just forwards the tap.
                    onExitClicked()
                },
                tint = Color(0xFF62718D)
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            stringResource(R.string.get_offer_on_your_order),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 21.sp,
                fontFamily = appFontFamily,
                fontWeight = FontWeight(700),
                color = Color(0xFF222222),
                textAlign = TextAlign.Center,
            ),
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The code starts empty and survives configuration changes while the sheet stays composed,
        // so redeem can still pass an empty string.
        var couponCode by rememberSaveable() { mutableStateOf("") }

        // Each keystroke replaces the state as typed, with no trimming or case change, so spaces
        // reach onRedeemClicked unchanged.
        OutlinedTextField(
            value = couponCode, onValueChange = {
                couponCode = it
            },
            label = {
                Text("Enter Coupon Code")
            },
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(8.dp)
        )

        Spacer(modifier = Modifier.height(32.dp))

        // The modifier order matters here. The 16dp padding sits outside the colored background
        // and insets the button, while the inner padding comes after clickable, so the whole
        // colored area responds to taps.
        Text(
            stringResource(R.string.redeem),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 24.sp,
                fontFamily = appFontFamily,
                fontWeight = FontWeight(500),
                color = Color.White,
                textAlign = TextAlign.Center,
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(colorResource(R.color.primaryColor), RoundedCornerShape(8.dp))
                .clickable {
                    // The code is read when the button is tapped, so the latest typed value is
                    // sent.
                    onRedeemClicked(couponCode)
                }
                .padding(start = 30.dp, end = 32.dp, top = 16.dp, bottom = 16.dp),
        )
    }
}
