package com.dorverex.user.ui.screens.main.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorverex.user.app.helper.shimmerEffect

// Placeholder layout shown while the home screen content is loading.
@Composable
fun HomeScreenShimmerLayout(
    modifier: Modifier = Modifier
) {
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
        Box(
            modifier = Modifier.fillMaxWidth().height(208.dp).clip(RoundedCornerShape(8.dp)).shimmerEffect()
        )
        Spacer(modifier = Modifier.height(height = 32.dp))
        // The title-sized placeholders at 140dp and 220dp are not clipped, so they keep square
        // corners.
        Box(
            modifier = Modifier.width(width = 140.dp).height(height = 20.dp).shimmerEffect()
        )
        Spacer(modifier = Modifier.height(height = 16.dp))
        // IntrinsicSize.Max sizes the row to its tallest child, here 120dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            repeat(2) {
                // Each of the two cards gets weight 1f, so they split the row width evenly after
                // the 16dp gap.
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
        // weight(1f) gives this block all the height left after the fixed-height items above, so
        // it needs the bounded height from the parent's fillMaxSize.
        Box(
            modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .clip(RoundedCornerShape(8.dp)).shimmerEffect()
        )
    }
}

@Composable
@Preview
private fun HomeScreenToolbarPreview() {
    // Arguments are positional, so they must follow HomeScreenToolbar's parameter order. The empty
    // lambdas do nothing when invoked.
    HomeScreenToolbar(
        "Jordan",
        null,
        1,
        {},
        {}
    )
}
