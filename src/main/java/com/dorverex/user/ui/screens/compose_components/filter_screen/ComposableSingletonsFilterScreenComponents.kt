package com.dorverex.user.ui.screens.compose_components.filter_screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RangeSliderState
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Slot lambdas for a range slider: two identical thumbs and a 3dp track. As vals, each read gives
 * the same lambda instance, not a new one per recomposition.
 */
@OptIn(ExperimentalMaterial3Api::class)
object ComposableSingletonsFilterScreenComponents {
    // Range slider thumb
    internal val startThumb: @Composable (RangeSliderState) -> Unit = {
        SliderThumb()
    }

    // Range slider thumb
    internal val endThumb: @Composable (RangeSliderState) -> Unit = {
        SliderThumb()
    }

    // Thin range slider track with no gap around the thumbs
    internal val track: @Composable (RangeSliderState) -> Unit = {
        SliderDefaults.Track(
            rangeSliderState = it,
            modifier = Modifier.Companion
                .fillMaxWidth()
                .height(3.dp),
            colors = SliderDefaults.colors(
                activeTrackColor = Color(0xFF4B246B),
                inactiveTrackColor = Color.LightGray
            ),
            thumbTrackGapSize = 0.dp
        )
    }
}
