// Stand-in for the DOT SDK (not in the tree): autocapture.TravelDocumentTypeResolver and MrzParser, the steps of
// DefaultMrzReader after the text recognition (nothing implements them here: there is no MRZ recognition).
package com.bribetra.dot.autocapture

import com.bribetra.dot.document.mrz.MachineReadableZone
import com.bribetra.dot.document.mrz.TravelDocumentType

fun interface TravelDocumentTypeResolver {
    data class Result(val lines: List<String>, val travelDocumentType: TravelDocumentType)

    fun resolve(lines: List<String>): Result
}

fun interface MrzParser {
    fun parse(travelDocumentType: TravelDocumentType, lines: List<String>): MachineReadableZone
}
