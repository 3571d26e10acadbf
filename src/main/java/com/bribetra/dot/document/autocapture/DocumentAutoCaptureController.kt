package com.bribetra.dot.document.autocapture

import android.hardware.camera2.TotalCaptureResult
import com.bribetra.dot.autocapture.DocumentAutoCapturePhase
import com.bribetra.dot.image.BgraRawImage

/**
 * This interface defines the methods that an auto capture controller should implement to handle
 * processing of images and additional capture results.
 */
interface DocumentAutoCaptureController {

    /**
     * Represents the result of processing a raw image, encapsulating the detected [DocumentAutoCaptureDetection],
     * the [DocumentAutoCapturePhase] it was captured in, and the final [DocumentAutoCaptureResult], if available.
     *
     * @property detection The [DocumentAutoCaptureDetection] of the processed image.
     * @property phase The [DocumentAutoCapturePhase] the detection occurred in.
     * @property result The [DocumentAutoCaptureResult] that is the result of the document capture, or null if not yet available.
     */
    data class ProcessingResult(
        val detection: DocumentAutoCaptureDetection,
        val phase: DocumentAutoCapturePhase,
        val result: DocumentAutoCaptureResult?,
    )

    /**
     * Processes the raw image and returns the processing result, which includes the detection result,
     * capture phase, and the final [DocumentAutoCaptureResult].
     *
     * @param bgraRawImage The raw image to process.
     * @param timestampMillis The timestamp of the image capture (in milliseconds).
     * @return A [ProcessingResult] that includes the detection result, the current capture phase, and the final capture result, if available.
     */
    fun process(bgraRawImage: BgraRawImage, timestampMillis: Long): ProcessingResult

    /**
     * Processes the [TotalCaptureResult] from the camera, allowing the controller to handle additional
     * metadata related to the image capture.
     *
     * @param result The metadata from the camera capture process.
     */
    fun process(result: TotalCaptureResult)

    /**
     * Creates the final [DocumentAutoCaptureResult] for the given detection.
     *
     * @param detection The [DocumentAutoCaptureDetection] to create the result from.
     * @return The final [DocumentAutoCaptureResult].
     */
    fun createResult(detection: DocumentAutoCaptureDetection): DocumentAutoCaptureResult
}
