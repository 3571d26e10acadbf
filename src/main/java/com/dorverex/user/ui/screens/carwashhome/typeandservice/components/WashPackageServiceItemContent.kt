/*
 * Shows the expanded body of a wash package only while visible is true: a divider, a heading
 * naming the package, one row per service tag, and a hint card with an info icon on its top edge.
 * The heading puts the package name, after getTextSafety with the current context, into a string
 * resource. WhatIncludesSection builds each tag row, and the rows follow the order of serviceTags.
 */
package com.dorverex.user.ui.screens.carwashhome.typeandservice.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.data.models.carwashhome.servicepackage.WashHomeServicePackage
import com.dorverex.user.ui.getAppFontFamily

// Expanded part of a wash package item: what the package includes plus a hint box.
@Composable
internal fun AnimatedContentScope.WashPackageServiceItemContent(
    washHomeServicePackage: WashHomeServicePackage,
    visible: Boolean,
) {
    // When false the function emits no layout nodes at all, so the parent gives it no space.
    if (visible) {
        Column {
            Spacer(modifier = Modifier.height(16.dp))
            // The 8dp horizontal inset matches the padding on the heading, tag rows and hint card,
            // so their left edges line up.
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 8.dp),
                thickness = 1.dp,
                color = Color(0xCCD3D7E0)
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxWidth(),
                text = stringResource(
                    R.string.what_wash_home_package_includes,
                    getTextSafety(washHomeServicePackage.name, LocalContext.current)
                ),
                style = TextStyle(
                    color = Color(0xFF222222),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = getAppFontFamily(),
                    textAlign = TextAlign.Start,
                )
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The indices run from 0 to size - 1, so an empty serviceTags list draws no rows and
            // leaves only the 12dp and 8dp spacers. Each row gets its own 6dp spacer after it, so
            // the last row has 6dp plus 8dp below it.
            for (index in 0 until washHomeServicePackage.serviceTags.size) {
                WhatIncludesSection(
                    washHomeServicePackage.serviceTags[index],
                    modifier = Modifier.padding(horizontal = 8.dp)
                )
                Spacer(modifier = Modifier.height(6.dp))
            }
            Spacer(modifier = Modifier.height(8.dp))
            // The outer Box stacks the card and the icon in order, so the icon, added last, is
            // drawn over the card's border.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp, top = 0.dp, bottom = 8.dp)
            ) {
                // The 10dp top padding comes before border and background, so the card's visible
                // edge starts 10dp below the Box top. The 20dp icon, placed at TopCenter, spans 0
                // to 20dp, so its midline sits on that edge. The background is the border color at
                // alpha 0x0A, roughly 4% opacity.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(shape = RoundedCornerShape(8.dp))
                        .padding(top = 10.dp)
                        .border(1.dp, Color(0xFF4BD8F9), RoundedCornerShape(8.dp))
                        .background(Color(0x0A4BD8F9))
                ) {
                    // The 16dp vertical padding starts the text 26dp from the Box top, which
                    // clears the icon's bottom at 20dp.
                    Text(
                        text = stringResource(R.string.wash_home_package_hint),
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 16.dp),
                        style = TextStyle(
                            fontSize = 12.sp,
                            lineHeight = 18.sp,
                            fontFamily = getAppFontFamily(),
                            fontWeight = FontWeight(400),
                            color = Color(0xFF222222),
                            textAlign = TextAlign.Center,
                        )
                    )
                }
                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(R.drawable.info_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.TopCenter),
                )
            }
        }
    }
}
