/*
 * Builds the wash-packages block of the home screen from a nullable package list, locale,
 * currency, click callback and spacing, all fixed at construction; invoke is then called with the
 * AnimatedVisibility scope to emit the section and a trailing gap.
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
import com.dorverex.user.data.models.homewashcontent.Packages
import com.dorverex.user.data.models.homewashcontent.WashContentItem
import java.util.Locale

/**
 * Animated visibility content that renders the washing package section.
 *
 * Nothing is rendered when no packages are available.
 */
internal class WashPackagesAnimatedContent(
    private val washPackages: Packages?,
    private val locale: Locale,
    private val currency: String,
    private val onWashPackageClicked: (WashContentItem) -> Unit,
    private val spaceBetweenSections: Dp,
) {
    /**
     * As an operator, an instance can be called like a function, for example content(this) inside
     * an AnimatedVisibility lambda.
     */
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // This check also smart-casts washPackages, so it reaches WashPackagesSection as non-null
        // Packages.
        if (washPackages != null) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                WashPackagesSection(
                    washPackages,
                    locale,
                    currency,
                    onWashPackageClicked
                )

                // The spacer sits inside the null check, so a missing section leaves no empty gap
                // behind.
                Spacer(Modifier.height(spaceBetweenSections))
            }
        }
    }
}
