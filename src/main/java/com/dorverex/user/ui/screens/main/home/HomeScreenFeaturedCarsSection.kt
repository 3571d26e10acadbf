/*
 * Renders the featured cars block of the home screen. The data, locale, currency, two click
 * callbacks and gap are fixed at construction. Calling the instance composes FeaturedCarsBox with
 * them and then a spacer.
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

import com.dorverex.user.data.models.homerentcontent.FeaturedCars
import com.dorverex.user.data.models.homerentcontent.RentContentItem

import java.util.Locale

internal class HomeScreenFeaturedCarsSection(
    private val featuredCars: FeaturedCars?,
    private val locale: Locale,
    private val currency: String,
    private val onFeaturedCarClicked: (RentContentItem) -> Unit,
    private val onFavouriteCarClicked: (RentContentItem) -> Unit,
    private val spaceBetweenSections: Dp
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The Column is emitted on every call, so a null featuredCars still leaves an empty Column
        // in the tree.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The box and the spacer share this null check, so the gap after the section appears
            // only when there are featured cars to show.
            featuredCars?.let { featuredCars ->
                FeaturedCarsBox(
                    featuredCars = featuredCars,
                    locale = locale,
                    currency = currency,
                    onFeaturedCarClicked = onFeaturedCarClicked,
                    onFavouriteCarClicked = onFavouriteCarClicked
                )
                Spacer(Modifier.height(spaceBetweenSections))
            }
        }
    }
}
