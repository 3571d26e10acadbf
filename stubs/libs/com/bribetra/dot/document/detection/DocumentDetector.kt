// Stand-in for the DOT SDK (not in the tree): document.detection.DocumentDetector and its Result, the document found in
// an image: its confidence and its corners as a normalized rectangle. There is no detector here (no native models):
// WHOLE_IMAGE takes the whole picture as the document, as a user frames it in the stand-in capture.
package com.bribetra.dot.document.detection

import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.image.BgraRawImage

fun interface DocumentDetector {
    data class Result(val confidence: Double, val corners: RectangleDouble)

    fun detect(image: BgraRawImage): Result

    companion object {
        @JvmField
        val WHOLE_IMAGE = DocumentDetector { Result(confidence = 1.0, corners = RectangleDouble.of(0.0, 0.0, 1.0, 1.0)) }
    }
}
