/*
 * Reads the machine-readable zone in three steps: recognize text lines, resolve the travel
 * document type from them, then parse them. A failure returns early instead of throwing, keeping
 * whatever was already known.
 */
package com.bribetra.dot.autocapture

import com.bribetra.dot.document.detection.DocumentDetector
import com.bribetra.dot.document.mrz.MachineReadableZone
import com.bribetra.dot.document.mrz.MrzReader
import com.bribetra.dot.document.mrz.TravelDocumentType
import com.bribetra.dot.image.BgraRawImage

class DefaultMrzReader(
    private val mrzTextRecognizer: MrzTextRecognizer,
    private val travelDocumentTypeResolver: TravelDocumentTypeResolver,
    private val mrzParser: MrzParser
) : MrzReader {

    override fun read(
        bgraRawImage: BgraRawImage,
        documentDetectorResult: DocumentDetector.Result,
        type: TravelDocumentType?
    ): MrzReader.Result {

        // resolve travel document type and recognized lines
        val travelDocumentTypeResolverResult =
            try {
                val result = mrzTextRecognizer.recognize(bgraRawImage, documentDetectorResult, type)
                travelDocumentTypeResolver.resolve(result.lines)
            } catch (e: Exception) {
                // A recognition or type-resolution failure returns a result with only the
                // exception.
                return MrzReader.Result(exception = e)
            }

        val lines = travelDocumentTypeResolverResult.lines
        val travelDocumentType = travelDocumentTypeResolverResult.travelDocumentType

        // parse machine readable zone
        val machineReadableZone: MachineReadableZone =
            try {
                mrzParser.parse(travelDocumentType, lines)
            } catch (e: Exception) {
                // A parse failure still reports the resolved type, which can then serve as the
                // next frame's hint.
                return MrzReader.Result(travelDocumentType = travelDocumentType, exception = e)
            }

        // The parsed lines come from the resolver, not straight from the recognizer.
        return MrzReader.Result(
            travelDocumentType = travelDocumentType,
            machineReadableZone = machineReadableZone,
        )
    }

}
