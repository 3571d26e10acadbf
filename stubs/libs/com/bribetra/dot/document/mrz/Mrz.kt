// Stand-in for the DOT SDK (not in the tree): document.mrz TravelDocumentType, MachineReadableZone and MrzReader, the
// machine-readable zone of a travel document and the reader the frame analyzer asks for it. There is no MRZ text
// recognition here: NONE reads no zone.
package com.bribetra.dot.document.mrz

import com.bribetra.dot.document.detection.DocumentDetector
import com.bribetra.dot.image.BgraRawImage

enum class TravelDocumentType { TD1, TD2, TD3 }

data class MachineReadableZone(val lines: List<String>)

fun interface MrzReader {
    data class Result(
        val travelDocumentType: TravelDocumentType? = null,
        val machineReadableZone: MachineReadableZone? = null,
        val exception: Exception? = null,
    )

    fun read(bgraRawImage: BgraRawImage, documentDetectorResult: DocumentDetector.Result, type: TravelDocumentType?): Result

    companion object {
        @JvmField
        val NONE = MrzReader { _, _, _ -> Result() }
    }
}
