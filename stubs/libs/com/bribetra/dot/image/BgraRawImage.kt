// Stand-in for the DOT document auto-capture SDK: BgraRawImage, a captured image; here it holds an android Bitmap.
package com.bribetra.dot.image

import android.graphics.Bitmap

class BgraRawImage(val bitmap: Bitmap)
