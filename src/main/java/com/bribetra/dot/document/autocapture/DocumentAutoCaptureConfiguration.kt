package com.bribetra.dot.document.autocapture

import com.bribetra.dot.camera.CameraConfiguration
import com.bribetra.dot.camera.CameraFacing
import com.bribetra.dot.camera.CameraPreviewScaleType
import java.io.Serializable

/**
 * Configuration class for setting up and customizing the document auto-capture behavior.
 */
data class DocumentAutoCaptureConfiguration(
    val cameraConfiguration: CameraConfiguration,
    val validationMode: ValidationMode,
    val qualityAttributeThresholds: QualityAttributeThresholds,
    val isDetectionLayerVisible: Boolean,
    val isMrzReadingEnabled: Boolean,
) : Serializable {

    /**
     * Every setting is optional. build() fills any setting that was never set with the defaults
     * below, so Builder().build() alone yields a complete configuration.
     */
    class Builder {
        companion object {
            /** Default value for whether the detection layer is visible. */
            private const val DEFAULT_DETECTION_LAYER_VISIBLE = false
            /** Default value for whether MRZ reading is enabled. */
            private const val DEFAULT_MRZ_READING_ENABLED = false
            /** Default camera facing direction. */
            private val DEFAULT_CAMERA_FACING = CameraFacing.BACK
            /** Default camera preview scale type. */
            private val DEFAULT_CAMERA_PREVIEW_SCALE_TYPE = CameraPreviewScaleType.FIT
            /** Default validation mode. */
            private val DEFAULT_VALIDATION_MODE = ValidationMode.STANDARD
        }

        /**
         * Null here means "not set", which lets build() tell an unset value from an explicit one.
         * Setters never store null, and calling a setter again overwrites the earlier value.
         */
        private var cameraFacing: CameraFacing? = null
        private var cameraPreviewScaleType: CameraPreviewScaleType? = null
        private var detectionLayerVisible: Boolean? = null
        private var mrzReadingEnabled: Boolean? = null
        private var qualityAttributeThresholds: QualityAttributeThresholds? = null
        private var validationMode: ValidationMode? = null

        /**
         * Specifies the camera facing direction.
         * @param cameraFacing The desired camera facing.
         */
        fun cameraFacing(cameraFacing: CameraFacing): Builder {
            // Returns the same builder so calls can be chained.
            this.cameraFacing = cameraFacing
            return this
        }

        /**
         * Specifies the camera preview scale type.
         * @param cameraPreviewScaleType The desired camera preview scale type.
         */
        fun cameraPreviewScaleType(cameraPreviewScaleType: CameraPreviewScaleType): Builder {
            this.cameraPreviewScaleType = cameraPreviewScaleType
            return this
        }

        /**
         * Set whether the detection layer should be visible or not.
         * @param detectionLayerVisible Whether the detection layer is visible.
         */
        fun detectionLayerVisible(detectionLayerVisible: Boolean): Builder {
            this.detectionLayerVisible = detectionLayerVisible
            return this
        }

        /**
         * Set whether Machine Readable Zone (MRZ) reading should be enabled.
         * @param mrzReadingEnabled Whether MRZ reading is enabled.
         */
        fun mrzReadingEnabled(mrzReadingEnabled: Boolean): Builder {
            this.mrzReadingEnabled = mrzReadingEnabled
            return this
        }

        /**
         * Set the thresholds for quality attributes.
         * @param qualityAttributeThresholds The quality attribute thresholds configuration.
         */
        fun qualityAttributeThresholds(qualityAttributeThresholds: QualityAttributeThresholds): Builder {
            this.qualityAttributeThresholds = qualityAttributeThresholds
            return this
        }

        /**
         * Set the validation mode.
         * @param validationMode The validation mode to be used.
         */
        fun validationMode(validationMode: ValidationMode): Builder {
            this.validationMode = validationMode
            return this
        }

        /**
         * Builds a DocumentAutoCaptureConfiguration with the specified settings.
         * @return a new instance of DocumentAutoCaptureConfiguration.
         */
        fun build(): DocumentAutoCaptureConfiguration {
            // Building does not clear the fields, so the builder can be reused. Each call returns
            // a new configuration, and without explicit thresholds the standard preset is built
            // again on that call.
            return DocumentAutoCaptureConfiguration(
                cameraConfiguration = CameraConfiguration(
                    cameraFacing ?: DEFAULT_CAMERA_FACING,
                    cameraPreviewScaleType ?: DEFAULT_CAMERA_PREVIEW_SCALE_TYPE,
                ),
                validationMode = validationMode ?: DEFAULT_VALIDATION_MODE,
                qualityAttributeThresholds = qualityAttributeThresholds ?: QualityAttributeThresholdPresets.standard.build(),
                isDetectionLayerVisible = detectionLayerVisible ?: DEFAULT_DETECTION_LAYER_VISIBLE,
                isMrzReadingEnabled = mrzReadingEnabled ?: DEFAULT_MRZ_READING_ENABLED,
            )
        }
    }
}
