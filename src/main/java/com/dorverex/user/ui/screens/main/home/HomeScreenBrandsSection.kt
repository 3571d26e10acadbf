/*
 * Renders the brands block of the home screen. The constructor captures the nullable brand data,
 * the click callback and the gap size. Invoking the instance as a composable emits BrandsBox
 * followed by a spacer of that gap.
 */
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

import com.dorverex.user.data.models.homerentcontent.Brands
import com.dorverex.user.data.models.homerentcontent.CarBrand

internal class HomeScreenBrandsSection(
    private val brands: Brands?,
    private val onBrandClicked: (CarBrand) -> Unit,
    private val spaceBetweenSections: Dp
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // When brands is null nothing is emitted, not even the spacer, so no gap is left in the
        // home layout.
        brands?.let { brands ->
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                BrandsBox(brands, onBrandClicked)
                Spacer(Modifier.height(spaceBetweenSections))
            }
        }
    }
}
