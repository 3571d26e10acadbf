// Stand-in for the DOT document auto-capture SDK: DocumentAutoCaptureConfiguration + Builder (Serializable, passed in the
// fragment's arguments; the stand-in has no settings).
package com.bribetra.dot.document.autocapture

import java.io.Serializable

class DocumentAutoCaptureConfiguration private constructor() : Serializable {

    class Builder {
        fun build() = DocumentAutoCaptureConfiguration()
    }
}
