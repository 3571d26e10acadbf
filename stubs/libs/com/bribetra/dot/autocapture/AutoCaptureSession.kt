// Stand-in for the DOT SDK (not in the tree): autocapture.AutoCaptureSession, what a capture screen asks of the
// analyzer that DocumentAutoCaptureAnalyzer implements.
package com.bribetra.dot.autocapture

import android.hardware.camera2.TotalCaptureResult
import androidx.camera.core.ImageProxy
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.StateFlow

internal interface AutoCaptureSession {
    val initializationState: StateFlow<DocumentAutoCaptureInitializationUiState?>

    val captureState: StateFlow<DocumentAutoCaptureProcessingUiState>

    val cameraExecutor: Executor

    fun analyze(image: ImageProxy)

    fun onCameraFrameCaptureCompleted(result: TotalCaptureResult)

    fun recordEvent(event: DocumentAutoCaptureProcessingUiState.UiEvent)

    fun requestCapture()

    fun requestStart()

    fun requestStop()
}
