/*
 * Draws the home screen's top bar and a loading placeholder for the screen body, plus a preview of
 * the bar. The toolbar holds no state: the caller supplies all of its text, counts and click
 * handlers. The address label shows the selected address's nickname, or the passed location text
 * when there is none. The bell icon switches drawables based on the notification count. The
 * placeholder stacks fixed-size shimmering blocks, and the last block stretches to fill the
 * remaining height.
 */
package com.dorverex.user.ui.screens.main.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.R
import com.dorverex.user.app.helper.autoMirrored
import com.dorverex.user.data.models.user.UserAddress
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.AutoResizedText
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import com.dorverex.user.app.helper.shimmerEffect

// Toolbar with the location label, the address nickname with its chevron, and the profile and notification buttons.
@Composable
fun HomeScreenToolbar(
    locationText: String,
    selectedAddress: UserAddress?,
    notificationCount: Int,
    onProfileClicked: () -> Unit,
    onAddressTitleClicked: () -> Unit,
    onNotificationClicked: () -> Unit = {},
) {
    // The text column takes all the width that the two icon buttons leave, so the buttons keep
    // their natural size at the right end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // weight(1f) makes long texts shrink through AutoResizedText instead of pushing the
        // profile and notification buttons off screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AutoResizedText(
                text = stringResource(R.string.your_Location),
                style = TextStyle(
                    fontSize = 12.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF222222),
                    textAlign = TextAlign.Start,
                ),
                modifier = Modifier
                    .fillMaxWidth()
            )

            // IntrinsicSize.Max sizes the row to what its label and chevron need, so the tap area
            // hugs the label rather than spanning the whole column; the chevron is inside the
            // clickable area too.
            Row(
                modifier = Modifier
                    .width(IntrinsicSize.Max)
                    .clickable { onAddressTitleClicked.invoke() },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The fallback covers the case where no address is chosen; for example, the
                // preview passes null with "Jordan" as the location text, so "Jordan" is shown.
                val addressNickName = selectedAddress?.nickName ?: locationText
                AutoResizedText(
                    text = addressNickName,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight(700),
                        color = Color(0xFF4B246B),
                        textAlign = TextAlign.Start,
                    ),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 1.dp)
                )
                // The chevron has no content description, so accessibility services do not
                // announce it separately from the clickable row.
                Icon(
                    imageVector = Icons.Default.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp),
                    tint = colorResource(R.color.primaryColor)
                )
            }
        }


        IconButton(
            onClick = onProfileClicked,
            content = ComposableSingletonsHomeScreenKt.profileIcon
        )

        IconButton(
            onClick = onNotificationClicked
        ) {
            // Any count above zero (1 in the preview) picks notification_icon_with_dot, and zero
            // or a negative count picks the plain icon; the number itself is never displayed.
            // Color.Unspecified leaves the drawable's own colors untouched.
            Icon(
                modifier = Modifier
                    .size(28.dp)
                    .autoMirrored(),
                painter = painterResource(
                    if (notificationCount > 0) R.drawable.notification_icon_with_dot else R.drawable.notification
                ),
                contentDescription = null,
                tint = Color.Unspecified
            )
        }

    }
}

// Placeholder layout shown while the home screen content is loading.
@Composable
fun HomeScreenShimmerLayout(
    modifier: Modifier = Modifier
) {
    // fillMaxSize needs bounded height from the parent, because the last block's weight divides
    // whatever height remains.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(
                start = 24.dp,
                top = 32.dp,
                bottom = 4.dp,
                end = 24.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rounded corners only affect what later modifiers draw, so clip comes before
        // shimmerEffect here and in the cards below.
        Box(
            modifier = Modifier.fillMaxWidth().height(208.dp).clip(RoundedCornerShape(8.dp)).shimmerEffect()
        )
        Spacer(modifier = Modifier.height(height = 32.dp))
        Box(
            modifier = Modifier.width(width = 140.dp).height(height = 20.dp).shimmerEffect()
        )
        Spacer(modifier = Modifier.height(height = 16.dp))
        // Each card has weight 1f with a 16dp gap, so each gets half of the width minus the gap;
        // with 312dp available, each card is 148dp. The intrinsic height makes the row 120dp, the
        // height of its boxes.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            repeat(2) {
                Box(
                    modifier = Modifier
                            .weight(1f)
                            .height(height = 120.dp)
                            .clip(RoundedCornerShape(8.dp)).shimmerEffect()
                )
            }
        }
        Spacer(modifier = Modifier.height(height = 16.dp))
        Box(
            modifier = Modifier.width(width = 220.dp).height(height = 20.dp).shimmerEffect()
        )
        Spacer(modifier = Modifier.height(height = 16.dp))
        // This block takes all height left after the fixed content. That content is 448dp of
        // blocks and spacers plus 36dp of vertical padding, so on an 800dp screen this block gets
        // 316dp.
        Box(
            modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .clip(RoundedCornerShape(8.dp)).shimmerEffect()
        )
    }
}

/**
 * The preview passes no address and a count of 1, so it shows "Jordan" and the dotted bell. Its
 * profile and address clicks do nothing, and the notification click uses the default empty
 * handler.
 */
@Composable
@Preview
private fun HomeScreenToolbarPreview() {
    HomeScreenToolbar(
        "Jordan",
        null,
        1,
        {},
        {}
    )
}
