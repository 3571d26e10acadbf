// Stand-in for the DOT SDK (not in the tree): document.autocapture.evaluate, the frame parameters of one camera frame
// and the quality validators that QualityAttributeThresholds and DocumentAutoCaptureAnalyzer set up. A validator
// passes or fails a frame; its validate*Threshold check refuses a threshold outside 0..1.
package com.bribetra.dot.document.autocapture.evaluate

import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.document.detection.DocumentDetector
import com.bribetra.dot.document.image.ImageParametersAnalyzer
import com.bribetra.dot.document.mrz.MachineReadableZone
import com.bribetra.dot.document.mrz.TravelDocumentType
import kotlin.math.min

data class DocumentAutoCaptureFrameParameters(
    val documentDetectorResult: DocumentDetector.Result,
    val imageParameters: ImageParametersAnalyzer.Result,
    val travelDocumentType: TravelDocumentType?,
    val machineReadableZone: MachineReadableZone?,
)

interface DocumentAutoCaptureDetectionValidator {
    val identifier: String

    fun validate(frameParameters: DocumentAutoCaptureFrameParameters): Boolean
}

private fun checkUnitThreshold(threshold: Double) =
    require(threshold in 0.0..1.0) { "The threshold $threshold is outside 0..1" }

private fun validator(identifier: String, passes: (DocumentAutoCaptureFrameParameters) -> Boolean) =
    object : DocumentAutoCaptureDetectionValidator {
        override val identifier = identifier
        override fun validate(frameParameters: DocumentAutoCaptureFrameParameters) = passes(frameParameters)
    }

private val unitRectangle = RectangleDouble.of(0.0, 0.0, 1.0, 1.0)

object DocumentNotDetectedValidator {
    fun validateMinConfidenceThreshold(minConfidence: Double) = checkUnitThreshold(minConfidence)

    fun of(minConfidence: Double): DocumentAutoCaptureDetectionValidator {
        validateMinConfidenceThreshold(minConfidence)
        return validator("DOCUMENT_NOT_DETECTED") { it.documentDetectorResult.confidence >= minConfidence }
    }
}

object DocumentOutOfBoundsValidator {
    fun of() = validator("DOCUMENT_OUT_OF_BOUNDS") { unitRectangle.contains(it.documentDetectorResult.corners) }
}

object SizeTooSmallValidator {
    fun validateMinEdgeLengthToImageShorterSideRatioThreshold(minSize: Double) = checkUnitThreshold(minSize)

    fun of(minSize: Double): DocumentAutoCaptureDetectionValidator {
        validateMinEdgeLengthToImageShorterSideRatioThreshold(minSize)
        return validator("SIZE_TOO_SMALL") {
            min(it.documentDetectorResult.corners.width, it.documentDetectorResult.corners.height) >= minSize
        }
    }
}

object DocumentDoesNotFitPlaceholderValidator {
    fun of(placeholder: RectangleDouble) =
        validator("DOCUMENT_DOES_NOT_FIT_PLACEHOLDER") { placeholder.contains(it.documentDetectorResult.corners) }
}

object SharpnessTooLowValidator {
    fun validateThreshold(minSharpness: Double) = checkUnitThreshold(minSharpness)

    fun of(minSharpness: Double): DocumentAutoCaptureDetectionValidator {
        validateThreshold(minSharpness)
        return validator("SHARPNESS_TOO_LOW") { it.imageParameters.sharpness >= minSharpness }
    }
}

object BrightnessTooLowValidator {
    fun validateThreshold(minBrightness: Double) = checkUnitThreshold(minBrightness)

    fun of(minBrightness: Double): DocumentAutoCaptureDetectionValidator {
        validateThreshold(minBrightness)
        return validator("BRIGHTNESS_TOO_LOW") { it.imageParameters.brightness >= minBrightness }
    }
}

object BrightnessTooHighValidator {
    fun validateThreshold(maxBrightness: Double) = checkUnitThreshold(maxBrightness)

    fun of(maxBrightness: Double): DocumentAutoCaptureDetectionValidator {
        validateThreshold(maxBrightness)
        return validator("BRIGHTNESS_TOO_HIGH") { it.imageParameters.brightness <= maxBrightness }
    }
}

object HotspotsScoreTooHighValidator {
    fun validateThreshold(maxHotspotsScore: Double) = checkUnitThreshold(maxHotspotsScore)

    fun of(maxHotspotsScore: Double): DocumentAutoCaptureDetectionValidator {
        validateThreshold(maxHotspotsScore)
        return validator("HOTSPOTS_SCORE_TOO_HIGH") { it.imageParameters.hotspotsScore <= maxHotspotsScore }
    }
}

object MrzNotValidValidator {
    fun of() = validator("MRZ_NOT_VALID") { it.machineReadableZone != null }
}
