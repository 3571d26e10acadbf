// Stand-in for the DOT SDK (not in the tree): DocumentAutoCaptureDetection, what was found in one frame (the frame, the
// document detection, the travel document type and the MRZ), handed to onProcessed and made into a result.
package com.bribetra.dot.document.autocapture

import com.bribetra.dot.autocapture.DocumentAutoCaptureFrameAnalyzer
import com.bribetra.dot.document.detection.DocumentDetector
import com.bribetra.dot.document.mrz.MachineReadableZone
import com.bribetra.dot.document.mrz.TravelDocumentType
import com.bribetra.dot.image.BgraRawImage

data class DocumentAutoCaptureDetection(
    val bgraRawImage: BgraRawImage,
    val documentDetectorResult: DocumentDetector.Result,
    val travelDocumentType: TravelDocumentType?,
    val machineReadableZone: MachineReadableZone?,
) {
    internal constructor(frameAnalysisResult: DocumentAutoCaptureFrameAnalyzer.FrameAnalysisResult) : this(
        frameAnalysisResult.bgraRawImage,
        frameAnalysisResult.frameParameters.documentDetectorResult,
        frameAnalysisResult.frameParameters.travelDocumentType,
        frameAnalysisResult.frameParameters.machineReadableZone,
    )
}
