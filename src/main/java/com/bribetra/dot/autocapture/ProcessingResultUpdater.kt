package com.bribetra.dot.autocapture

import com.bribetra.dot.document.autocapture.DocumentAutoCaptureController
import com.bribetra.dot.document.autocapture.DocumentAutoCaptureResult
import kotlinx.coroutines.flow.update

/**
 * Applies a completed [DocumentAutoCaptureController.process] result to [captureStateFlow].
 *
 * The update keeps the latest detection and phase and adds one-shot UI events for interesting transitions such as
 * starting candidate selection or producing the final captured result.
 */
internal class ProcessingResultUpdater(
    private val owner: DocumentAutoCaptureAnalyzer,
    private val processingResult: DocumentAutoCaptureController.ProcessingResult,
    private val documentResult: DocumentAutoCaptureResult?,
) {

    /**
     * New events are added to those already pending and never removed here. consumedEvents is left
     * as it was.
     */
    fun update() {
        owner.captureStateFlow.update { state ->
            state.copy(
                detection = processingResult.detection,
                phase = processingResult.phase,
                result = documentResult,
                events = owner.captureState.value.events + when {
                    // Candidate-selection start wins. If one result both starts selection and
                    // carries a document, only CANDIDATE_SELECTION_STARTED is added in this
                    // update.
                    owner.shouldEmitCandidateSelectionStarted(processingResult.phase) -> {
                        setOf(DocumentAutoCaptureProcessingUiState.UiEvent.CANDIDATE_SELECTION_STARTED)
                    }

                    documentResult != null -> setOf(DocumentAutoCaptureProcessingUiState.UiEvent.CAPTURED)
                    else -> setOf()
                },
            )
        }
    }

}
