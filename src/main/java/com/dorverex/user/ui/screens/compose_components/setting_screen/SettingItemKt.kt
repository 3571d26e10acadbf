/*
 * Draws one SettingItem as a tappable settings row with a divider under it. The SettingItem data
 * class supplies the icon resource, the title, an optional description and the click callback. The
 * composable only reads these values and passes taps to onClick. The row shows the icon, then the
 * title stretched to fill the space, then either the description text or a forward arrow,
 * depending only on whether description is null.
 */
@file:JvmName("SettingItemKt")

package com.dorverex.user.ui.screens.compose_components.setting_screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorverex.user.ui.appFontFamily
import com.dorverex.user.ui.screens.compose_components.sharedComponents.ScreenHorizontalDivider

@Composable
fun SettingItem(
    modifier: Modifier = Modifier,
    settingItem: SettingItem
) {
    // The 24dp horizontal padding wraps both the row and the divider, so the divider is inset by
    // the same amount; the caller's modifier comes first and applies outside that padding.
    Column(
        modifier = modifier
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // clickable comes before the vertical padding, so the tap and ripple area includes the
        // 16dp above and below the content; swapping the order would shrink the target to the icon
        // and text height.
        Row(modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = settingItem.onClick)
            .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null because the title text next to the icon already names the
            // row.
            Icon(
                painter = painterResource(settingItem.icon),
                contentDescription = null,
                tint = Color(0xFF222222)
            )
            Spacer(modifier = Modifier.width(8.dp))
            // weight(1f) gives the title all the width left after the fixed-size siblings, so the
            // description or arrow stays at the trailing edge and a long title wraps instead of
            // pushing it off.
            Text(
                text = settingItem.title,
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = Color(0xFF222222),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = appFontFamily,
                    lineHeight = 24.sp
                )
            )
            // A description replaces the trailing arrow
            if (settingItem.description != null) {
                Text(
                    text = settingItem.description,
                    style = TextStyle(
                        color = Color(0xFF62718D),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = appFontFamily,
                        lineHeight = 24.sp
                    )
                )
            } else {
                // The auto-mirrored arrow flips in right-to-left layouts.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowForwardIos,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color(0xFF222222)
                )
            }

        }
        // The divider sits outside the clickable row, so tapping it does nothing.
        ScreenHorizontalDivider()


    }
}
