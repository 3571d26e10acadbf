/*
 * Renders the services block of the home screen. The constructor holds the service list, the click
 * callback and the gap. Invoking the instance composes ServicesBox followed by a spacer.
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

import com.dorverex.user.data.models.service.Service

internal class HomeScreenServicesSection(
    private val services: List<Service>,
    private val onServiceClicked: (Service) -> Unit,
    private val spaceBetweenSections: Dp
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The list is not checked here: an empty list goes straight to ServicesBox, and the
            // spacer below is added in every case.
            ServicesBox(services, onServiceClicked)
            Spacer(Modifier.height(spaceBetweenSections))
        }
    }
}
