// Stand-in for the DOT document auto-capture SDK: BitmapFactory.create(BgraRawImage) gives the image's Bitmap.
package com.bribetra.dot.image

import android.graphics.Bitmap

object BitmapFactory {
    @JvmStatic
    fun create(bgraRawImage: BgraRawImage): Bitmap = bgraRawImage.bitmap
}
