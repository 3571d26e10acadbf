package com.bribetra.dot.document.autocapture

import com.bribetra.dot.autocapture.DocumentAutoCaptureFrameAnalyzer
import com.bribetra.dot.document.detection.DocumentDetector
import com.bribetra.dot.document.mrz.MachineReadableZone
import com.bribetra.dot.document.mrz.TravelDocumentType
import com.bribetra.dot.image.BgraRawImage

/**
 * The result of document auto capture analysis.
 *
 * The [bgraRawImage] is a source image of the analysis.
 * The [documentDetectorResult] is a result of the document detection.
 * The [travelDocumentType] is a categorization result of the travel document.
 * The [machineReadableZone] is a result of the MRZ detection.
 * The [content] is the captured content.
 *
 * @see DocumentAutoCaptureFrameAnalyzer
 */
data class DocumentAutoCaptureResult(
    val bgraRawImage: BgraRawImage,

    val documentDetectorResult: DocumentDetector.Result,

    val travelDocumentType: TravelDocumentType?,

    val machineReadableZone: MachineReadableZone?,

    val content: ByteArray
) {
    /**
     * Unpacks the four values from the nested detection; the content array is kept by reference,
     * not copied.
     */
    internal constructor(imageProcessorResult: DocumentAutoCaptureFrameAnalyzer.FrameAnalysisResult, content: ByteArray) : this(
        imageProcessorResult.bgraRawImage,
        imageProcessorResult.detection.documentDetectorResult,
        imageProcessorResult.detection.travelDocumentType,
        imageProcessorResult.detection.machineReadableZone,
        content)

    internal constructor(detection: DocumentAutoCaptureDetection, content: ByteArray) : this(
        detection.bgraRawImage,
        detection.documentDetectorResult,
        detection.travelDocumentType,
        detection.machineReadableZone,
        content)

    /**
     * Overridden because the generated data-class equals would compare content by reference; two
     * results holding equal bytes in separate arrays must compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DocumentAutoCaptureResult

        if (bgraRawImage != other.bgraRawImage) return false
        if (documentDetectorResult != other.documentDetectorResult) return false
        if (travelDocumentType != other.travelDocumentType) return false
        if (machineReadableZone != other.machineReadableZone) return false
        // Arrays are compared by content, not by reference
        if (!content.contentEquals(other.content)) return false

        return true
    }

    /**
     * Must stay consistent with equals: every field compared there is hashed here, with the array
     * hashed by content.
     */
    override fun hashCode(): Int {
        var result = bgraRawImage.hashCode()
        result = 31 * result + documentDetectorResult.hashCode()
        // Null nullable fields contribute 0, so a missing type or zone still hashes
        // deterministically.
        result = 31 * result + (travelDocumentType?.hashCode() ?: 0)
        result = 31 * result + (machineReadableZone?.hashCode() ?: 0)
        result = 31 * result + content.contentHashCode()
        return result
    }
}
