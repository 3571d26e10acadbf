// Stand-in for the DOT SDK (not in the tree): DocumentAutoCaptureFragment, the capture Fragment the app extends. There
// is no camera or document detector here: the "camera" is the image file in [cameraImage] (a test hands it one).
// start() checks the CAMERA permission; requestCapture() takes that picture as the captured document (the whole
// picture is the document), reports it to onProcessed and then, as the SDK's DocumentAutoCaptureResult with the JPEG as
// content, to onCaptured. Without a started camera or a picture nothing is captured.
package com.bribetra.dot.document.autocapture

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bribetra.dot.document.detection.DocumentDetector
import com.bribetra.dot.document.image.BgraRawImageFactory
import com.bribetra.dot.image.JpegImageFactory
import java.io.File

abstract class DocumentAutoCaptureFragment : Fragment() {
    companion object {
        /** What the camera sees: an image file, or null (nothing in front of the lens). */
        @JvmStatic
        var cameraImage: File? = null
    }

    private var isStarted = false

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
        val picture = cameraImage?.let { android.graphics.BitmapFactory.decodeFile(it.path) }
        if (!isStarted || picture == null) return
        val bgraRawImage = BgraRawImageFactory.create(picture)
        val detection = DocumentAutoCaptureDetection(bgraRawImage, DocumentDetector.WHOLE_IMAGE.detect(bgraRawImage), null, null)
        onProcessed(detection)
        onCaptured(DocumentAutoCaptureResult(detection, JpegImageFactory().create(bgraRawImage)))
    }

    abstract fun onNoCameraPermission()

    abstract fun onCandidateSelectionStarted()

    abstract fun onProcessed(detection: DocumentAutoCaptureDetection)

    abstract fun onCaptured(result: DocumentAutoCaptureResult)

    abstract fun onStopped()
}
