// Stand-in for the DOT SDK (not in the tree): DocumentAutoCaptureControllerConfiguration (+ Builder) and
// DocumentAutoCaptureControllerFactory, which builds the SDK's DefaultDocumentAutoCaptureController over the SDK's
// DefaultDocumentAutoCaptureFrameAnalyzer. There is no native detector or MRZ recognition here: the whole image is
// taken as the document and no MRZ is read; the content is the JPEG without the SDK's protobuf packing.
package com.bribetra.dot.document.autocapture

import android.content.Context
import com.bribetra.dot.autocapture.DefaultDocumentAutoCaptureController
import com.bribetra.dot.autocapture.DefaultDocumentAutoCaptureFrameAnalyzer
import com.bribetra.dot.autocapture.FrameParametersEvaluator
import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.core.metadata.MetadataRecorderFactory
import com.bribetra.dot.document.autocapture.evaluate.DocumentAutoCaptureDetectionValidator
import com.bribetra.dot.document.detection.DocumentDetector
import com.bribetra.dot.document.image.ImageParametersAnalyzer
import com.bribetra.dot.document.mrz.MrzReader
import com.bribetra.dot.image.ImageCropper
import com.bribetra.dot.image.JpegImageFactory
import com.bribetra.dot.serialization.DocumentAutoCaptureContentFactory

data class DocumentAutoCaptureControllerConfiguration(
    val context: Context,
    val validators: List<DocumentAutoCaptureDetectionValidator>,
    val detectionNormalizedRectangle: RectangleDouble?,
    val imageParametersNormalizedRectangle: RectangleDouble?,
    val mrzReadingEnabled: Boolean,
) {
    class Builder(private val context: Context, private val validators: List<DocumentAutoCaptureDetectionValidator>) {
        private var detectionNormalizedRectangle: RectangleDouble? = null
        private var imageParametersNormalizedRectangle: RectangleDouble? = null
        private var mrzReadingEnabled = false

        fun detectionNormalizedRectangle(rectangle: RectangleDouble) = apply { detectionNormalizedRectangle = rectangle }

        fun imageParametersNormalizedRectangle(rectangle: RectangleDouble) = apply { imageParametersNormalizedRectangle = rectangle }

        fun mrzReadingEnabled(enabled: Boolean) = apply { mrzReadingEnabled = enabled }

        fun build() = DocumentAutoCaptureControllerConfiguration(
            context, validators, detectionNormalizedRectangle, imageParametersNormalizedRectangle, mrzReadingEnabled
        )
    }
}

object DocumentAutoCaptureControllerFactory {
    private const val REQUIRED_STABLE_FRAMES = 3
    private const val CANDIDATE_TIMEOUT_MILLIS = 1000

    fun create(configuration: DocumentAutoCaptureControllerConfiguration): DocumentAutoCaptureController =
        DefaultDocumentAutoCaptureController(
            requiredStableFrames = REQUIRED_STABLE_FRAMES,
            timeoutMillis = CANDIDATE_TIMEOUT_MILLIS,
            imageProcessor = DefaultDocumentAutoCaptureFrameAnalyzer(
                cropRegion = configuration.detectionNormalizedRectangle,
                analysisRegion = configuration.imageParametersNormalizedRectangle,
                imageCropper = ImageCropper(),
                documentDetector = DocumentDetector.WHOLE_IMAGE,
                imageParametersAnalyzer = ImageParametersAnalyzer(),
                mrzReader = MrzReader.NONE,
                frameParametersEvaluator = FrameParametersEvaluator(configuration.validators),
            ),
            compressedImageFactory = JpegImageFactory(),
            metadataRecorder = MetadataRecorderFactory.create(),
            contentFactory = DocumentAutoCaptureContentFactory.IMAGE_ONLY,
        )
}
