// Stand-in for the DOT SDK (not in the tree): serialization.DocumentAutoCaptureContentFactory, packs the captured JPEG
// and the capture metadata into the result's content. The SDK's own packing is protobuf (left out, see the README);
// IMAGE_ONLY gives the JPEG as it is.
package com.bribetra.dot.serialization

fun interface DocumentAutoCaptureContentFactory {
    fun create(imageBytes: ByteArray, metadata: Map<String, Any?>): ByteArray

    companion object {
        @JvmField
        val IMAGE_ONLY = DocumentAutoCaptureContentFactory { imageBytes, _ -> imageBytes }
    }
}
