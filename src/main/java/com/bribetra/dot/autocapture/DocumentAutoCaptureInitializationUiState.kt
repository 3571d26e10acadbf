/*
 * Normalized visible and placeholder rectangles, plus the placeholder expressed relative to the
 * visible area.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.core.geometry.RectangleDouble

data class DocumentAutoCaptureInitializationUiState(
    val visibleNormalizedRectangle: RectangleDouble,
    val placeholderNormalizedRectangle: RectangleDouble,
    val placeholderInVisibleRectangle: RectangleDouble,
)
