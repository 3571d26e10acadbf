package com.bribetra.dot.autocapture

import android.hardware.camera2.TotalCaptureResult
import com.bribetra.dot.core.metadata.MetadataRecorder
import com.bribetra.dot.document.autocapture.DocumentAutoCaptureController
import com.bribetra.dot.document.autocapture.DocumentAutoCaptureDetection
import com.bribetra.dot.document.autocapture.DocumentAutoCaptureResult
import com.bribetra.dot.document.mrz.TravelDocumentType
import com.bribetra.dot.image.BgraRawImage
import com.bribetra.dot.image.JpegImageFactory
import com.bribetra.dot.serialization.DocumentAutoCaptureContentFactory

class DefaultDocumentAutoCaptureController(
    private val requiredStableFrames: Int,
    private val timeoutMillis: Int,
    private val imageProcessor: DocumentAutoCaptureFrameAnalyzer,
    private val compressedImageFactory: JpegImageFactory,
    private val metadataRecorder: MetadataRecorder,
    private val contentFactory: DocumentAutoCaptureContentFactory,
) : DocumentAutoCaptureController {

    /**
     * This is the 1-based number of the frame being processed. The candidate and finished frame
     * numbers refer to it.
     */
    private var captureCount = 0

    private var lastFrameTimestamp: Long? = null

    private var stableFrameCount = 0

    private var candidateFrameNumber: Int? = null

    private var candidateTimestamp: Long? = null

    private var finishedFrameNumber: Int? = null

    // current travel document type
    private var travelDocumentType: TravelDocumentType? = null

    // best frame we have so far
    private var bestFrame: FrameAnalysisResult? = null

    /**
     * Builds a result from any detection, skipping the stability and timeout checks and leaving
     * the frame counters untouched.
     */
    override fun createResult(detection: DocumentAutoCaptureDetection): DocumentAutoCaptureResult {
        val image = detection.bgraRawImage
        val croppedImageBytes = compressedImageFactory.create(image)
        val metadataContainer = metadataRecorder.createMetadata()
        val contentBytes = contentFactory.create(croppedImageBytes, metadataContainer)
        return DocumentAutoCaptureResult(detection, contentBytes)
    }

    override fun process(bgraRawImage: BgraRawImage, timestamp: Long): DocumentAutoCaptureController.ProcessingResult {
        // After finishing, every further frame is rejected, so one controller serves one capture.
        if (finishedFrameNumber != null) {
            throw IllegalStateException("The document auto capture process is already finished.")
        }

        val frameAnalyzeResult = imageProcessor.analyze(bgraRawImage, travelDocumentType)

        captureCount++

        // store the timestamp of the last frame
        lastFrameTimestamp = timestamp

        // keep stable frame count
        stableFrameCount = if (frameAnalyzeResult.validatorIdentifiers.isEmpty())
            // Any failing validator resets the streak. With requiredStableFrames = 3, frames pass,
            // pass, fail, pass, pass, pass give counts 1, 2, 0, 1, 2, 3, so frame 6 becomes the
            // candidate.
            stableFrameCount + 1
        else
            0

        // prepare candidate frame and timestamp if necessary
        if (candidateFrameNumber == null && stableFrameCount == requiredStableFrames) {
            // record candidate frame and candidate timestamp
            candidateFrameNumber = captureCount
            // Once set, the candidate is never cleared, even if later frames fail validation.
            candidateTimestamp = lastFrameTimestamp
        }

        // check timeout
        val diffToCandidate = candidateTimestamp?.let { lastFrameTimestamp!! - it }

        // mark frame number as a finished if timeout occured and it was not marked yet
        if (finishedFrameNumber == null && diffToCandidate != null && diffToCandidate >= timeoutMillis) {
            // Timestamps are compared directly with timeoutMillis, so they must be in
            // milliseconds. A candidate at 1000 with timeoutMillis 2000 finishes on the first
            // frame stamped 3000 or later.
            finishedFrameNumber = captureCount
        }

        // set travel document type to analyze if we discovered any
        frameAnalyzeResult.frameParameters.travelDocumentType?.let {
            // A type found in one frame is kept as the hint for later frames. A frame without one
            // does not clear it.
            travelDocumentType = it
        }

        // store the best frame so far
        if (frameAnalyzeResult.validatorIdentifiers.isEmpty()) {
            val _bestFrame = bestFrame
            // compare sharpnesses
            if (_bestFrame != null) {
                // The comparison is strictly greater, so on equal sharpness the earlier frame
                // stays best.
                if (frameAnalyzeResult.frameParameters.imageParameters.sharpness > _bestFrame.frameParameters.imageParameters.sharpness) {
                    bestFrame = frameAnalyzeResult
                }
            } else {
                // best frame is not set yet
                bestFrame = frameAnalyzeResult
            }
        } else if (candidateFrameNumber == null) {
            // we have no candidate frame but we encountered some problem.
            // we should reset our bets frame to start from scratch.
            bestFrame = null
        }

        // update metadata recorder
        metadataRecorder.update(bgraRawImage.bytes)

        val detection = DocumentAutoCaptureDetection(frameAnalyzeResult)
        val phase = if (candidateFrameNumber != null)
            DocumentAutoCapturePhase.CANDIDATE_SELECTION
        else
            DocumentAutoCapturePhase.PRE_CANDIDATE_SELECTION

        // create the result if we have finished
        val result = finishedFrameNumber?.let { _finishedFrameNumber ->
            val image = bestFrame!!.image
            val croppedImageBytes = compressedImageFactory.create(image)
            val metadataContainer = metadataRecorder.createMetadata()
            val contentBytes = contentFactory.create(croppedImageBytes, metadataContainer)
            DocumentAutoCaptureResult(bestFrame!!, contentBytes)
        }

        // The result is non-null only on the finishing call, because later calls throw. The
        // detection describes the current frame, while the result uses the best frame.
        return DocumentAutoCaptureController.ProcessingResult(detection, phase, result)
    }

    override fun process(result: TotalCaptureResult) {
        // Camera capture metadata feeds only the recorder and does not affect frame counting or
        // phase.
        metadataRecorder.update(result)
    }

}
