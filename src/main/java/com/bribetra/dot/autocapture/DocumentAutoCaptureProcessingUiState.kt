package com.bribetra.dot.autocapture

import com.bribetra.dot.document.autocapture.DocumentAutoCaptureDetection
import com.bribetra.dot.document.autocapture.DocumentAutoCaptureResult

/**
 * UI-facing immutable state emitted by [DocumentAutoCaptureAnalyzer].
 *
 * @property detection latest live detection, or `null` if none is available.
 * @property phase latest internal capture phase, or `null` if none is available.
 * @property result final captured document result, or `null` until capture completes.
 * @property events one-shot events emitted during processing.
 * @property consumedEvents events that were already consumed.
 */
data class DocumentAutoCaptureProcessingUiState(
    val detection: DocumentAutoCaptureDetection? = null,
    val phase: DocumentAutoCapturePhase? = null,
    val result: DocumentAutoCaptureResult? = null,
    val events: Set<UiEvent> = setOf(),
    val consumedEvents: Set<UiEvent> = setOf(),
) {

    /**
     * UI event emitted by [DocumentAutoCaptureAnalyzer] state transitions.
     */
    enum class UiEvent {
        /**
         * Events are kept in sets, so each value is pending at most once. Adding an event that is
         * already pending changes nothing.
         */
        CANDIDATE_SELECTION_STARTED,
        CAPTURED,
        /**
         * The reset and stop updaters replace the pending set with READY or STOPPED rather than
         * adding to it.
         */
        READY,
        STOPPED,
    }

}
