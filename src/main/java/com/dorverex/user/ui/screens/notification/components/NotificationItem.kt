/*
 * Draws one notification as a light-grey card whose whole area is one click target, with the icon
 * loaded asynchronously, the text stacked beside it and two overlays pinned to the card's corners.
 * Only isClicked decides the unread dot, and the time text is shown exactly as formattedCreatedAt
 * holds it.
 */
package com.dorverex.user.ui.screens.notification.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.dorverex.user.R
import com.dorverex.user.data.models.notification.Notification
import com.dorverex.user.ui.appFontFamily

/**
 * One notification card laid out like NotificationShimmerBox: icon circle, title and message, a
 * dot at the top end while it is unclicked, and the formatted time at the bottom end.
 */
@Composable
fun NotificationItem(
    modifier: Modifier = Modifier,
    notification: Notification,
    onClicked: () -> Unit,
) {
    // Clip comes before background and clickable, so both the grey fill and the press ripple keep
    // the 8dp rounded corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFFF7F7F7))
            .clickable { onClicked() }
    ) {
        // The 24dp end padding keeps the text clear of the dot, whose far side is 12dp plus 8dp,
        // so 20dp, from the edge; the 36dp bottom padding leaves a band for the time text.
        Row(
            modifier = Modifier.padding(start = 12.dp, top = 24.dp, end = 24.dp, bottom = 36.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // One drawable serves as placeholder, error and fallback, so a loading icon, a failed
            // load and a null icon all show the same image, cut to a 50dp circle.
            AsyncImage(
                model = notification.icon,
                contentDescription = null,
                placeholder = painterResource(R.drawable.notification),
                error = painterResource(R.drawable.notification),
                fallback = painterResource(R.drawable.notification),
                modifier = Modifier
                    .size(50.dp)
                    .clip(CircleShape)
            )
            Spacer(Modifier.width(8.dp))
            // With no weight, the column takes the width left after the icon, spacer and padding,
            // and long text wraps there.
            Column {
                Text(
                    text = notification.title,
                    style = TextStyle(
                        color = Color(0xFF222222),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600),
                        fontFamily = appFontFamily,
                    )
                )
                Text(
                    text = notification.message,
                    style = TextStyle(
                        color = Color(0xFF62718D),
                        fontSize = 12.sp,
                        fontFamily = appFontFamily,
                    )
                )
            }
        }
        // The dot is an overlay in the Box, not part of the Row, so showing or hiding it never
        // shifts the text.
        if (!notification.isClicked) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(Color(0xFFFF144C))
            )
        }
        Text(
            text = notification.formattedCreatedAt,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 12.dp, bottom = 12.dp),
            style = TextStyle(color = Color(0xFF62718D), fontSize = 10.sp, fontFamily = appFontFamily)
        )
    }
}
