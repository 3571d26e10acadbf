// Stand-in for the DOT SDK (not in the tree): image.JpegImageFactory, compresses a raw image to JPEG bytes (the
// captured content of DocumentAutoCaptureResult).
package com.bribetra.dot.image

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

class JpegImageFactory(private val quality: Int = 90) {
    fun create(image: BgraRawImage): ByteArray =
        ByteArrayOutputStream().also { BitmapFactory.create(image).compress(Bitmap.CompressFormat.JPEG, quality, it) }
            .toByteArray()
}
