// Stand-in for the DOT SDK (not in the tree): autocapture.DocumentAutoCaptureFrameAnalyzer, its FrameAnalysisResult
// (the frame, its parameters and the identifiers of the validators it failed) and FrameParametersEvaluator, which
// runs the validators over a frame's parameters.
package com.bribetra.dot.autocapture

import com.bribetra.dot.document.autocapture.DocumentAutoCaptureDetection
import com.bribetra.dot.document.autocapture.evaluate.DocumentAutoCaptureDetectionValidator
import com.bribetra.dot.document.autocapture.evaluate.DocumentAutoCaptureFrameParameters
import com.bribetra.dot.document.mrz.TravelDocumentType
import com.bribetra.dot.image.BgraRawImage

interface DocumentAutoCaptureFrameAnalyzer {
    data class FrameAnalysisResult(
        val bgraRawImage: BgraRawImage,
        val frameParameters: DocumentAutoCaptureFrameParameters,
        val validatorIdentifiers: List<String>,
    ) {
        val image: BgraRawImage get() = bgraRawImage

        val detection: DocumentAutoCaptureDetection get() = DocumentAutoCaptureDetection(this)
    }

    fun analyze(bgraRawImage: BgraRawImage, travelDocumentType: TravelDocumentType?): FrameAnalysisResult
}

class FrameParametersEvaluator(private val validators: List<DocumentAutoCaptureDetectionValidator>) {
    fun evaluate(frameParameters: DocumentAutoCaptureFrameParameters): List<String> =
        validators.filterNot { it.validate(frameParameters) }.map { it.identifier }
}

/** The name the SDK's analyzer and controller use for the analysis result of one frame. */
typealias FrameAnalysisResult = DocumentAutoCaptureFrameAnalyzer.FrameAnalysisResult
