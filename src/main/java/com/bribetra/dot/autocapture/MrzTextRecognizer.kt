package com.bribetra.dot.autocapture

import com.bribetra.dot.document.detection.DocumentDetector
import com.bribetra.dot.document.mrz.TravelDocumentType
import com.bribetra.dot.image.BgraRawImage

/**
 * API for domain-specific MRZ text extraction.
 */
interface MrzTextRecognizer {

    /**
     * Recognized MRZ text lines.
     *
     * @property lines the recognized machine-readable-zone lines.
     */
    data class RecognizedLines(
        val lines: List<String>,
    ) {
        /**
         * Prints as Result rather than RecognizedLines, with the full line text included.
         */
        override fun toString(): String = "Result(lines=$lines)"
    }

    /**
     * Recognizes MRZ text in [bgraRawImage].
     *
     * @param bgraRawImage image frame being analyzed.
     * @param documentDetectorResult document detection result for the frame.
     * @param type optional travel document type hint, if it is already known.
     * @return recognized MRZ text lines.
     */
    fun recognize(
        bgraRawImage: BgraRawImage,
        documentDetectorResult: DocumentDetector.Result,
        type: TravelDocumentType?,
    ): RecognizedLines

}
