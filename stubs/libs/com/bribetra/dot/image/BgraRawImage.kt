// Stand-in for the DOT SDK (not in the tree): image.BgraRawImage, ImageSize and ImageRotation. A raw image is its size
// and its pixels as bytes in B, G, R, A order, row by row.
package com.bribetra.dot.image

data class ImageSize(val width: Int, val height: Int)

enum class ImageRotation(val degrees: Int) {
    NONE(0), CLOCKWISE_90(90), CLOCKWISE_180(180), CLOCKWISE_270(270);

    companion object {
        @JvmStatic
        fun of(degrees: Int): ImageRotation =
            values().firstOrNull { it.degrees == Math.floorMod(degrees, 360) }
                ?: throw IllegalArgumentException("Unsupported rotation: $degrees")
    }
}

class BgraRawImage(val size: ImageSize, val bytes: ByteArray) {
    init {
        require(bytes.size == size.width * size.height * 4) { "A ${size.width}x${size.height} BGRA image needs ${size.width * size.height * 4} bytes" }
    }

    /** The pixel at x, y as an Android ARGB colour. */
    fun argbAt(x: Int, y: Int): Int {
        val i = (y * size.width + x) * 4
        return (bytes[i + 3].toInt() and 0xFF shl 24) or (bytes[i + 2].toInt() and 0xFF shl 16) or
            (bytes[i + 1].toInt() and 0xFF shl 8) or (bytes[i].toInt() and 0xFF)
    }
}
