// Stand-in for the DOT SDK (not in the tree): autocapture.PreviewLayout and PreviewCalculatorFactory. From the camera
// image size, the preview size, the rotation and the scale type it works out, normalized to the camera image, the part
// the preview shows, the document placeholder (an ID-1 card shape, 90 % of the visible width, centred) and the region
// searched for the document (the visible part).
package com.bribetra.dot.autocapture

import androidx.camera.view.PreviewView
import com.bribetra.dot.core.geometry.RectangleDouble
import com.bribetra.dot.image.ImageRotation
import com.bribetra.dot.image.ImageSize
import kotlin.math.min

data class PreviewLayout(
    val visibleNormalizedRectangle: RectangleDouble,
    val placeholderNormalizedRectangle: RectangleDouble,
    val detectionNormalizedRectangle: RectangleDouble,
)

class PreviewCalculator {
    fun calculate(sourceSize: ImageSize, previewSize: ImageSize, rotation: ImageRotation, scaleType: PreviewView.ScaleType): PreviewLayout {
        val turned = rotation == ImageRotation.CLOCKWISE_90 || rotation == ImageRotation.CLOCKWISE_270
        val sourceWidth = (if (turned) sourceSize.height else sourceSize.width).toDouble()
        val sourceHeight = (if (turned) sourceSize.width else sourceSize.height).toDouble()
        // FILL_CENTER crops the image to the preview's shape; FIT_CENTER shows all of it.
        val visible = if (scaleType == PreviewView.ScaleType.FILL_CENTER) {
            val scale = maxOf(previewSize.width / sourceWidth, previewSize.height / sourceHeight)
            val width = min(1.0, previewSize.width / scale / sourceWidth)
            val height = min(1.0, previewSize.height / scale / sourceHeight)
            RectangleDouble.of((1 - width) / 2, (1 - height) / 2, (1 + width) / 2, (1 + height) / 2)
        } else {
            RectangleDouble.of(0.0, 0.0, 1.0, 1.0)
        }
        val placeholderWidth = visible.width * 0.9
        val placeholderHeight = min(visible.height * 0.9, placeholderWidth * sourceWidth / ID1_ASPECT_RATIO / sourceHeight)
        val centerX = (visible.left + visible.right) / 2
        val centerY = (visible.top + visible.bottom) / 2
        val placeholder = RectangleDouble.of(
            centerX - placeholderWidth / 2, centerY - placeholderHeight / 2,
            centerX + placeholderWidth / 2, centerY + placeholderHeight / 2,
        )
        return PreviewLayout(visible, placeholder, visible)
    }

    private companion object {
        const val ID1_ASPECT_RATIO = 85.6 / 53.98
    }
}

object PreviewCalculatorFactory {
    fun create() = PreviewCalculator()
}
