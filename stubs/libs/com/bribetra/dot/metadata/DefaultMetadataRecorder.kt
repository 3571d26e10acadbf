// Stand-in for the DOT SDK (not in the tree): metadata.DefaultMetadataRecorder, which MetadataRecorderFactory creates.
// It counts the frames and camera results it is given and the bytes of the last frame.
package com.bribetra.dot.metadata

import android.hardware.camera2.TotalCaptureResult
import com.bribetra.dot.core.metadata.MetadataRecorder

class DefaultMetadataRecorder : MetadataRecorder {
    private var frames = 0
    private var captureResults = 0
    private var lastFrameBytes = 0

    override fun update(result: TotalCaptureResult) {
        captureResults++
    }

    override fun update(imageBytes: ByteArray) {
        frames++
        lastFrameBytes = imageBytes.size
    }

    override fun createMetadata(): Map<String, Any?> =
        mapOf("frames" to frames, "captureResults" to captureResults, "lastFrameBytes" to lastFrameBytes)
}
