package com.bribetra.dot.autocapture

import kotlinx.coroutines.flow.update

/**
 * Resets [captureStateFlow].
 *
 * After the update there is no live detection, phase or result, and the only event is
 * [DocumentAutoCaptureProcessingUiState.UiEvent.READY].
 */
internal class ResetToReadyUpdater(
    private val owner: DocumentAutoCaptureAnalyzer,
) {

    fun update() {
        owner.captureStateFlow.update {
            // A fresh state also clears consumedEvents, so events consumed before the reset can
            // fire again.
            DocumentAutoCaptureProcessingUiState(
                events = setOf(DocumentAutoCaptureProcessingUiState.UiEvent.READY),
            )
        }
    }

}
