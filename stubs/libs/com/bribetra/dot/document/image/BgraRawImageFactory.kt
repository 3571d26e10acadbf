// Stand-in for the DOT SDK (not in the tree): document.image.BgraRawImageFactory, turns a camera frame (or a Bitmap,
// which the stand-in DocumentAutoCaptureFragment captures) into a BgraRawImage.
package com.bribetra.dot.document.image

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy
import com.bribetra.dot.image.BgraRawImage
import com.bribetra.dot.image.ImageSize

object BgraRawImageFactory {
    @JvmStatic
    fun create(image: ImageProxy): BgraRawImage = create(image.toBitmap())

    @JvmStatic
    fun create(bitmap: Bitmap): BgraRawImage {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val bytes = ByteArray(pixels.size * 4)
        pixels.forEachIndexed { i, argb ->
            bytes[i * 4] = argb.toByte()
            bytes[i * 4 + 1] = (argb shr 8).toByte()
            bytes[i * 4 + 2] = (argb shr 16).toByte()
            bytes[i * 4 + 3] = (argb ushr 24).toByte()
        }
        return BgraRawImage(ImageSize(bitmap.width, bitmap.height), bytes)
    }
}
