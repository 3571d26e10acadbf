/*
 * Takes in capture results and image bytes and produces a metadata map.
 */
package com.bribetra.dot.core.metadata

import android.hardware.camera2.TotalCaptureResult

interface MetadataRecorder {

    fun update(result: TotalCaptureResult)

    fun update(imageBytes: ByteArray)

    fun createMetadata(): Map<String, Any?>
}
