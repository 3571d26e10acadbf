/*
 * Runs document auto-capture against the MainCameraViewModel it shares with other fragments.
 * Capture starts once the view exists, and a missing camera permission is reported to the view
 * model. Each capture result is stored in the view model and then flagged as taken, inside a
 * coroutine on the fragment's lifecycle scope.
 */
package com.dorverex.user.ui.screens.camera

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bribetra.dot.document.autocapture.DocumentAutoCaptureDetection
import com.bribetra.dot.document.autocapture.DocumentAutoCaptureFragment
import com.bribetra.dot.document.autocapture.DocumentAutoCaptureResult
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class BasicDocumentAutoCaptureFragment : DocumentAutoCaptureFragment() {

    private val mainViewModel: MainCameraViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        start()
        listenForManualCapture()
    }

    private fun listenForManualCapture() {
        // Observation is tied to viewLifecycleOwner, so it stops when the view is destroyed, and a
        // false value triggers nothing.
        mainViewModel.requestManualCapture.observe(viewLifecycleOwner) { requested ->
            if (requested) requestCapture()
        }
    }

    override fun onNoCameraPermission() {
        mainViewModel.notifyNoCameraPermission()
    }

    override fun onCandidateSelectionStarted() {

    }

    override fun onProcessed(detection: DocumentAutoCaptureDetection) {
    }

    override fun onCaptured(result: DocumentAutoCaptureResult) {
        lifecycleScope.launch {
            mainViewModel.setTakenPicture(result)
            mainViewModel.tookPicture(true)
        }
    }

    override fun onStopped() {
    }
}
