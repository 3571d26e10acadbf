/*
 * Draws two kinds of page-position indicators from plain Compose boxes. ScrollIndicator stacks a
 * gray track of the given width with a blue thumb a quarter as wide. It slides the thumb sideways
 * by the caller's offset, so the caller animates it by recomputing that offset. SwipeIndicator
 * repeats IndicatorItem count times and colours blue only the item whose index equals
 * selectedIndex. No state is held here; every position and selection comes from parameters.
 */
package com.dorverex.user.ui.screens.compose_components.sharedComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.dorverex.user.R

@Composable
fun ScrollIndicator(modifier: Modifier = Modifier, width: Dp = 72.dp, offset: Dp = 0.dp) {
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The inner box takes the width of its widest child, the track, so the thumb's TopStart
        // origin sits on the track's left edge.
        Box(
            modifier.width(IntrinsicSize.Max),
            contentAlignment = Alignment.TopStart
        ) {
            //background
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(5.dp))
                    .width(width)
                    .height(2.dp)
                    .background(
                        colorResource(id = R.color.light_gray)
                    )
            )


            //Item
            Box(
                modifier = Modifier
                    // the dp offset is converted to pixels for the current density
                    .offset {
                        // With width 72.dp the thumb is 18.dp wide, so an offset of 54.dp puts its
                        // right edge at the track's end; the offset is not clamped, so larger
                        // values draw past the track.
                        IntOffset(offset.roundToPx(), 0)
                    }
                    .clip(RoundedCornerShape(5.dp))
                    .width(width / 4)
                    .height(2.dp)
                    .background(
                        colorResource(id = R.color.light_blue)
                    )
            )
        }
    }
}


@Composable
fun SwipeIndicator(
    modifier: Modifier = Modifier,
    count: Int,
    selectedIndex: Int,
    spacing: Dp = 4.dp,
    itemPadding: Dp = 0.dp
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // A selectedIndex outside 0 until count leaves every item gray.
        repeat(count) { index ->

            IndicatorItem(
                selected = selectedIndex == index,
                padding = itemPadding
            )


            // Spacers go only between items, so count items get count - 1 gaps; a count of zero or
            // less draws nothing.
            if (index != count - 1) {
                Spacer(
                    modifier = Modifier
                        .width(spacing)
                )
            }
        }
    }
}


@Composable
fun IndicatorItem(
    modifier: Modifier = Modifier, selected: Boolean, padding: Dp = 0.dp
) {
    // Each item is a fixed 14 by 4 dp pill; passing the shape to background fills the rounded
    // outline without a separate clip.
    Box(
        modifier = modifier
            .width(14.dp)
            .height(4.dp)
            .background(
                color = colorResource(id = if (selected) R.color.light_blue else R.color.light_gray),
                shape = RoundedCornerShape(5.dp)
            )
    )
}
