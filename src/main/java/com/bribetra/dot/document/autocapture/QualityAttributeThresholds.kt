package com.bribetra.dot.document.autocapture

import com.bribetra.dot.core.validation.IntervalDouble
import com.bribetra.dot.document.autocapture.evaluate.BrightnessTooHighValidator
import com.bribetra.dot.document.autocapture.evaluate.BrightnessTooLowValidator
import com.bribetra.dot.document.autocapture.evaluate.DocumentNotDetectedValidator
import com.bribetra.dot.document.autocapture.evaluate.HotspotsScoreTooHighValidator
import com.bribetra.dot.document.autocapture.evaluate.SharpnessTooLowValidator
import com.bribetra.dot.document.autocapture.evaluate.SizeTooSmallValidator

import java.io.Serializable

/**
 * Represents the quality thresholds used to evaluate the document quality during the auto capture process.
 *
 * @property minConfidence The minimum confidence threshold required for a successful capture.
 * @property minSize The minimum size threshold required for a successful capture, relative to the size of the image.
 * @property minSharpness The minimum sharpness threshold required for a successful capture.
 * @property brightnessInterval The brightness interval threshold required for a successful capture.
 * @property maxHotspotsScore The maximum mirror reflections threshold allowed in the captured document.
 */
data class QualityAttributeThresholds(

    val minConfidence: Double?,

    val minSize: Double?,

    val minSharpness: Double?,

    val brightnessInterval: IntervalDouble?,

    val maxHotspotsScore: Double?

): Serializable {

    /**
     * Builder used to create new [QualityAttributeThresholds]
     */
    class Builder {
        /**
         * null means the attribute has no threshold; build passes nulls through unchanged.
         */
        private var minConfidence: Double? = null
        private var minSize: Double? = null
        private var minSharpness: Double? = null
        private var brightnessInterval: IntervalDouble? = null
        private var maxHotspotsScore: Double? = null

        /**
         * Minimum confidence threshold of a document detection evaluation.
         *
         * Validated by [DocumentNotDetectedValidator] when not `null`.
         */
        fun minConfidence(minConfidence: Double?) = apply {
            // Validation runs before the assignment, so if it throws, the previously set value is
            // kept. The other setters follow the same order.
            minConfidence?.run {
                DocumentNotDetectedValidator.validateMinConfidenceThreshold(minConfidence)
            }
            // Passing null skips validation and clears any earlier value.
            this.minConfidence = minConfidence
        }

        /**
         * Minimum size of the smaller edge of the detected document in relation to the shorter side of the camera image.
         *
         * Validated by [SizeTooSmallValidator] when not `null`.
         */
        fun minSize(minSize: Double?) = apply {
            minSize?.run {
                // Ratio example: 0.43 with a 1080-pixel shorter image side requires the document's
                // smaller edge to be at least about 464 pixels.
                SizeTooSmallValidator.validateMinEdgeLengthToImageShorterSideRatioThreshold(minSize)
            }
            this.minSize = minSize
        }

        /**
         * Minimum threshold of a sharpness evaluation of the detected document.
         *
         * Validated by [SharpnessTooLowValidator] when not `null`.
         */
        fun minSharpness(minSharpness: Double?) = apply {
            minSharpness?.run {
                SharpnessTooLowValidator.validateThreshold(minSharpness)
            }
            this.minSharpness = minSharpness
        }

        /**
         * Interval of a brightness value evaluation of the detected document.
         *
         * The lower bound is validated by [BrightnessTooLowValidator] and the upper bound
         * by [BrightnessTooHighValidator] when not `null`.
         */
        fun brightnessInterval(brightnessInterval: IntervalDouble?) = apply {
            brightnessInterval?.run {
                // Both bounds are validated before storing, so a rejected upper bound leaves the
                // earlier interval intact even when the lower one passed.
                BrightnessTooLowValidator.validateThreshold(brightnessInterval.min)
                BrightnessTooHighValidator.validateThreshold(brightnessInterval.max)
            }
            this.brightnessInterval = brightnessInterval
        }

        /**
         * Maximum allowed value of a mirror reflection score evaluation of the detected document.
         *
         * Validated by [HotspotsScoreTooHighValidator] when not `null`.
         */
        fun maxHotspotsScore(maxHotspotsScore: Double?) = apply {
            maxHotspotsScore?.run {
                HotspotsScoreTooHighValidator.validateThreshold(maxHotspotsScore)
            }
            this.maxHotspotsScore = maxHotspotsScore
        }

        /**
         * Builds a [QualityAttributeThresholds] with the specified attributes of this [Builder].
         */
        fun build() =
            QualityAttributeThresholds(
                minConfidence = minConfidence,
                minSize = minSize,
                minSharpness = minSharpness,
                brightnessInterval = brightnessInterval,
                maxHotspotsScore = maxHotspotsScore
            )
    }
}
