package com.bribetra.dot.autocapture

import android.content.Context
import android.view.View
import com.bribetra.dot.core.geometry.RectangleDouble

/**
 * Internal Android overlay.
 *
 * It owns the view that draws the overlay and maps the [DocumentAutoCaptureProcessingUiState] into visual changes.
 */
internal class DocumentAutoCaptureOverlay(
    context: Context,
    placeholderInVisibleRectangle: RectangleDouble,
) {
    val view: DocumentAutoCaptureView = DocumentAutoCaptureView(context, placeholderInVisibleRectangle).apply {
        // Gives the view a unique id so it can be referenced within its parent hierarchy.
        id = View.generateViewId()
    }

    /**
     * Shows the candidate-selection visuals while candidate selection runs without a result, otherwise resets the view.
     */
    fun updateState(state: DocumentAutoCaptureProcessingUiState) {
        // Once a result exists the view resets, even while the phase is still candidate selection.
        // A null phase also resets.
        val isCandidateSelectionActive =
            state.phase == DocumentAutoCapturePhase.CANDIDATE_SELECTION && state.result == null

        if (isCandidateSelectionActive) {
            view.showCandidateSelection()
        } else {
            view.resetToDefault()
        }
    }
}
