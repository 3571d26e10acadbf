// Stand-in for the DOT SDK (not in the tree): document.image.ImageParametersAnalyzer, measures an image's brightness
// (mean luma, 0..1), sharpness (mean luma step between neighbouring pixels, 0..1) and hotspots score (share of
// near-white pixels), which the quality validators compare with their thresholds.
package com.bribetra.dot.document.image

import com.bribetra.dot.image.BgraRawImage
import kotlin.math.abs

class ImageParametersAnalyzer {
    data class Result(val brightness: Double, val sharpness: Double, val hotspotsScore: Double)

    fun analyze(image: BgraRawImage): Result {
        val (width, height) = image.size
        val luma = DoubleArray(width * height) { i ->
            val b = image.bytes[i * 4].toInt() and 0xFF
            val g = image.bytes[i * 4 + 1].toInt() and 0xFF
            val r = image.bytes[i * 4 + 2].toInt() and 0xFF
            (0.299 * r + 0.587 * g + 0.114 * b) / 255.0
        }
        var steps = 0.0
        var stepCount = 0
        for (y in 0 until height) for (x in 1 until width) {
            steps += abs(luma[y * width + x] - luma[y * width + x - 1])
            stepCount++
        }
        return Result(
            brightness = luma.average(),
            sharpness = if (stepCount == 0) 0.0 else (steps / stepCount * 4).coerceAtMost(1.0),
            hotspotsScore = luma.count { it > 0.98 }.toDouble() / luma.size,
        )
    }
}
