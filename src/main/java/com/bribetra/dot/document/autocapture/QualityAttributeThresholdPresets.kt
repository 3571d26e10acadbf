package com.bribetra.dot.document.autocapture

import com.bribetra.dot.core.validation.IntervalDouble

/**
 * standard is one shared Builder; its setters mutate it in place, so changes affect every later
 * user.
 */
object QualityAttributeThresholdPresets {

    /** Standard preset providing balanced thresholds to achieve a high-quality capture */
    @JvmStatic
    val standard: QualityAttributeThresholds.Builder = QualityAttributeThresholds.Builder()
        .minConfidence(0.9)
        .minSize(0.43)
        .minSharpness(0.65)
        .brightnessInterval(IntervalDouble(0.25, 0.90))
        .maxHotspotsScore(0.008)
}
