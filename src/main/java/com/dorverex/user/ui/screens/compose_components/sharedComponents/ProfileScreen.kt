/*
 * Draws a circular profile picture that Coil loads asynchronously from a Uri, with a 2dp border in
 * a resource colour, and the whole circle is clickable. The caller's modifier comes first,
 * followed by the vertical offset, the size and the circular clip. Because of this order, the
 * image and the optional edit strip are both cut to the circle.
 */
package com.dorverex.user.ui.screens.compose_components.sharedComponents

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dorverex.user.R

/**
 * borderColor is a colour resource id rather than a Color, and colorResource resolves it during
 * composition. onClick defaults to a no-op, so the circle still takes clicks and shows a ripple
 * when no handler is passed.
 */
@Composable
fun CircleProfileScreen(
    modifier: Modifier = Modifier,
    uri: Uri?,
    topOffset: Dp = 0.dp,
    size: Dp,
    borderColor: Int = R.color.profile_pic_border,
    showEditIcon: Boolean = false,
    onClick: () -> Unit = {},
) {

    Box(
        modifier = modifier
            .offset(y = topOffset)
            .size(size)
            .clip(CircleShape)
            .border(
                BorderStroke(2.dp, color = colorResource(id = borderColor)),
                shape = CircleShape
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // Falls back to the default user drawable when no picture is set
        AsyncImage(
            model = uri ?: R.drawable.user,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(size)
        )

        // The edit band fills the full width at the bottom, and the circle clip trims its sides.
        // Its height is the 20dp icon plus 4dp of padding above and below, 28dp in total. On a
        // 100dp picture, for example, it covers the lowest 28dp.
        if (showEditIcon) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .background(colorResource(R.color.light_purple_background))
                    .padding(vertical = 4.dp)
                    ,
                contentAlignment = Alignment.Center

            ) {
                Icon(
                    imageVector = Icons.Default.Edit,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = colorResource(R.color.purple)
                )
            }
        }
    }
}
