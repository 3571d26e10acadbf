/*
 * Lays out a competitions section as a top-aligned column holding the competition box with a
 * spacer beneath it. The list, click callback, scroll state and gap are fixed at construction, and
 * invoke only reads them.
 */
package com.dorverex.user.ui.screens.main.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorverex.user.data.models.competition.Competition

internal class HomeCompetitionsContent(
    private val competitions: List<Competition>,
    private val onCompetitionClick: (Competition) -> Unit,
    private val scrollState: ScrollState,
    private val spaceBetweenSections: Float,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The lambda lets CompetetionBox read the current offset only when it calls it, and
            // remember keyed on scrollState keeps the same lambda until the state object changes.
            val scrollStateProvider = remember(scrollState) { { scrollState.value } }
            CompetetionBox(
                competitions = competitions,
                onCompetitionClick = onCompetitionClick,
                scrollState = scrollStateProvider,
            )
            // The gap is read as dp, so 16f gives a 16 dp spacer.
            Spacer(Modifier.height(spaceBetweenSections.dp))
        }
    }
}
