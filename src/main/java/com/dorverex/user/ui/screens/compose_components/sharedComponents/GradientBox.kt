/*
 * Wraps caller content in a full-width box painted with a left-to-right gradient and clipped to
 * 12dp rounded corners.
 */
package com.dorverex.user.ui.screens.compose_components.sharedComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun GradientBox(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The four colour stops are spread evenly from the left edge of the box to its right edge.
    val gradient = Brush.horizontalGradient(
        listOf(
            Color(0xFF4B246B),
            Color(0xFF4B5C97),
            Color(0xFF4B8ABB),
            Color(0xFF4BD8F9)
        )
    )

    // The caller's modifier comes after the background, so caller padding insets the content while
    // the gradient still fills the whole box.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(gradient, RoundedCornerShape(12.dp))
            .then(modifier)
    ) {
        content()
    }
}
