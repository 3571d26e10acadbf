package com.bribetra.dot.autocapture

import kotlinx.coroutines.flow.update

/**
 * Updates [captureStateFlow] when automatic document-capture processing is stopped.
 *
 * The pending events are replaced by a one-shot [DocumentAutoCaptureProcessingUiState.UiEvent.STOPPED] event so UI
 * listeners can observe the stop command; the rest of the state is kept.
 */
internal class StopProcessingUpdater(
    private val owner: DocumentAutoCaptureAnalyzer,
) {

    fun update() {
        // Detection, phase, result and consumedEvents are kept. Any pending events not yet handled
        // are dropped.
        owner.captureStateFlow.update { state ->
            state.copy(
                events = setOf(DocumentAutoCaptureProcessingUiState.UiEvent.STOPPED),
            )
        }
    }

}
