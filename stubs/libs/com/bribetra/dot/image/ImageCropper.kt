// Stand-in for the DOT SDK (not in the tree): image.ImageCropper, cuts a normalized region out of a raw image.
package com.bribetra.dot.image

import com.bribetra.dot.core.geometry.RectangleDouble

class ImageCropper {
    fun crop(image: BgraRawImage, region: RectangleDouble): BgraRawImage {
        val left = (region.left * image.size.width).toInt().coerceIn(0, image.size.width - 1)
        val top = (region.top * image.size.height).toInt().coerceIn(0, image.size.height - 1)
        val right = (region.right * image.size.width).toInt().coerceIn(left + 1, image.size.width)
        val bottom = (region.bottom * image.size.height).toInt().coerceIn(top + 1, image.size.height)
        val rowBytes = (right - left) * 4
        val bytes = ByteArray(rowBytes * (bottom - top))
        for (y in top until bottom) {
            System.arraycopy(image.bytes, (y * image.size.width + left) * 4, bytes, (y - top) * rowBytes, rowBytes)
        }
        return BgraRawImage(ImageSize(right - left, bottom - top), bytes)
    }
}
