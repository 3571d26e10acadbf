/*
 * Analyzes one camera frame for document auto-capture and packages the result with the untouched
 * frame. Document detection and MRZ reading run on the crop region, sharpness-style image
 * parameters on the analysis region, and the MRZ type hint from the caller is passed through.
 * Validators judge the crop-relative parameters, while the returned parameters carry corners
 * rebased with the crop transform.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.core.geometry.RectangleDoubleFactory
import com.bribetra.dot.document.autocapture.evaluate.DocumentAutoCaptureFrameParameters
import com.bribetra.dot.document.detection.DocumentDetector
import com.bribetra.dot.document.image.ImageParametersAnalyzer
import com.bribetra.dot.document.mrz.MrzReader
import com.bribetra.dot.document.mrz.TravelDocumentType
import com.bribetra.dot.image.BgraRawImage
import com.bribetra.dot.image.ImageCropper

class DefaultDocumentAutoCaptureFrameAnalyzer(
    private val cropRegion: RectangleDouble?,
    private val analysisRegion: RectangleDouble?,
    private val imageCropper: ImageCropper,
    private val documentDetector: DocumentDetector,
    private val imageParametersAnalyzer: ImageParametersAnalyzer,
    private val mrzReader: MrzReader,
    private val frameParametersEvaluator: FrameParametersEvaluator
) : DocumentAutoCaptureFrameAnalyzer {

    override fun analyze(
        bgraRawImage: BgraRawImage,
        travelDocumentType: TravelDocumentType?
    ): FrameAnalysisResult {
        // Both regions are cut from the original frame independently, not one from the other; a
        // null region means the whole frame is used.
        val croppedImage = cropRegion?.let { imageCropper.crop(bgraRawImage, it) } ?: bgraRawImage
        val analyzedImage = analysisRegion?.let { imageCropper.crop(bgraRawImage, it) } ?: bgraRawImage

        val documentDetectorResult = documentDetector.detect(croppedImage)
        val imageParametersAnalyzerResult = imageParametersAnalyzer.analyze(analyzedImage)
        // The detector result is passed on so MRZ reading can use the detected document, and the
        // type hint may be null on early frames.
        val mrzReaderResult = mrzReader.read(croppedImage, documentDetectorResult, travelDocumentType)

        val frameParameters = DocumentAutoCaptureFrameParameters(
            documentDetectorResult = documentDetectorResult,
            imageParameters = imageParametersAnalyzerResult,
            travelDocumentType = mrzReaderResult.travelDocumentType,
            machineReadableZone = mrzReaderResult.machineReadableZone,
        )

        // With no crop region the transform maps the unit rectangle onto itself, so the corners
        // should come out unchanged.
        val cropRegionComplementFrameRectangle = RectangleDouble.of(0.0, 0.0, 1.0, 1.0)
        val frameTransform = RectangleDoubleFactory.createNormalizedToNewBaseRectangle(
            cropRegionComplementFrameRectangle,
            cropRegion ?: cropRegionComplementFrameRectangle
        )

        // Only the corners are rebased; the other parameters keep their values.
        val frameParametersRebased = frameParameters.copy(
            documentDetectorResult = frameParameters.documentDetectorResult.copy(
                corners = frameParameters.documentDetectorResult.corners.rebaseTo(frameTransform)
            )
        )

        // validators evaluate the parameters in the cropped image's coordinates
        val validatorIdentifiers = frameParametersEvaluator.evaluate(frameParameters)

        // The full uncropped frame is returned, so any later cropping or compression works on the
        // whole image.
        return FrameAnalysisResult(bgraRawImage, frameParametersRebased, validatorIdentifiers)
    }

}
