/*
 * Turns a content Uri into a cached JPEG file, and maps an image's MIME type to a file extension.
 */
package com.dorverex.user.app.helper.ktx

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import java.io.File

fun Uri.toTempFile(context: Context): File? {
    val inputStream = context.contentResolver.openInputStream(this) ?: return null
    // Returns null when the stream cannot be opened or does not decode as an image; any source
    // format is re-encoded as JPEG at quality 80.
    val bitmap = inputStream.use { BitmapFactory.decodeStream(it) } ?: return null
    val tempFile =
        File(context.cacheDir, "image_${System.currentTimeMillis()}.jpg")
    tempFile.createNewFile()
    tempFile.outputStream().use {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it)
    }
    return tempFile
}

fun Uri.getImageExtension(contentResolver: ContentResolver): String? {
    return when (contentResolver.getType(this)) {
        "image/jpeg" -> "jpg"
        "image/png" -> "png"
        "image/webp" -> "webp"
        "image/gif" -> "gif"
        else -> null
    }
}
