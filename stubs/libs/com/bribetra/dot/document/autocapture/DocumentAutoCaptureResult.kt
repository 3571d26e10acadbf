// Stand-in for the DOT document auto-capture SDK: DocumentAutoCaptureResult, the captured picture (bgraRawImage only).
package com.bribetra.dot.document.autocapture

import com.bribetra.dot.image.BgraRawImage

class DocumentAutoCaptureResult(val bgraRawImage: BgraRawImage)
