// Stand-in for the DOT document auto-capture SDK: DocumentAutoCaptureFragment, the Fragment the app extends. It shows a
// plain view (no camera, no document detection); start() reports a missing CAMERA permission, requestCapture() records
// the request, and deliverCapture(bitmap) hands a captured picture to onCaptured as the SDK does after a capture.
package com.bribetra.dot.document.autocapture

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bribetra.dot.image.BgraRawImage

abstract class DocumentAutoCaptureFragment : Fragment() {

    /** True after start() with the camera permission granted. */
    var isStarted = false
        private set

    /** True after requestCapture() until a picture is delivered. */
    var isCaptureRequested = false
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { setBackgroundColor(Color.BLACK) }

    fun start() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            onNoCameraPermission()
            return
        }
        isStarted = true
    }

    fun requestCapture() {
        isCaptureRequested = true
    }

    /** Stands in for the camera: hands [bitmap] to the app as the captured document. */
    fun deliverCapture(bitmap: Bitmap) {
        isCaptureRequested = false
        onCaptured(DocumentAutoCaptureResult(BgraRawImage(bitmap)))
    }

    abstract fun onNoCameraPermission()

    abstract fun onCandidateSelectionStarted()

    abstract fun onProcessed(detection: DocumentAutoCaptureDetection)

    abstract fun onCaptured(result: DocumentAutoCaptureResult)

    abstract fun onStopped()
}
