// Stand-in for the DOT SDK (not in the tree): image.BitmapFactory.create(BgraRawImage) gives the image as an Android
// Bitmap (the app shows and saves the captured document from it).
package com.bribetra.dot.image

import android.graphics.Bitmap

object BitmapFactory {
    @JvmStatic
    fun create(bgraRawImage: BgraRawImage): Bitmap {
        val (width, height) = bgraRawImage.size
        val pixels = IntArray(width * height) { bgraRawImage.argbAt(it % width, it / width) }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}
