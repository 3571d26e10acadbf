package com.dorverex.user.ui.screens.main.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.dorverex.user.data.models.category.Category

/**
 * Animated visibility content that renders the car-types section followed by a spacer.
 */
internal class CarTypesAnimatedContent(
    private val carTypes: List<Category>,
    private val carClicked: (Category) -> Unit,
    private val spaceBetweenSections: Dp,
) {
    /**
     * Called from AnimatedVisibility's content with its scope, like the other home sections.
     */
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CarTypesSection(carTypes, carClicked)
            // The spacer sits inside the same Column, so the gap appears and disappears with the
            // section rather than staying when it is hidden.
            Spacer(Modifier.height(spaceBetweenSections))
        }
    }
}
