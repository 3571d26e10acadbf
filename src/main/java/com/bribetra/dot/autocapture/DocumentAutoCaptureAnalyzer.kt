/*
 * Runs document auto-capture on camera frames and publishes the outcome as UI state. Each frame
 * first goes through the analyzer lifecycle, whose callbacks can recompute the preview layout,
 * rebuild the controller with its validators, or clear the last result. While processing is
 * enabled, the frame is converted to a raw BGRA image and passed to the controller with a
 * millisecond timestamp. Phase, detection, result and one-shot events are then written to state
 * flows on the main coroutine scope. A manual capture request, or a result produced by the
 * controller, stops the lifecycle. createController reads preview, so a source change must be
 * handled before the first validation change.
 */
package com.bribetra.dot.autocapture

import android.content.Context
import android.hardware.camera2.TotalCaptureResult
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import com.bribetra.dot.camera.DefaultImageAnalyzerLifecycle
import com.bribetra.dot.camera.ImageAnalyzerLifecycle
import com.bribetra.dot.core.geometry.RectangleDoubleFactory
import com.bribetra.dot.document.autocapture.DocumentAutoCaptureController
import com.bribetra.dot.document.autocapture.DocumentAutoCaptureControllerConfiguration
import com.bribetra.dot.document.autocapture.DocumentAutoCaptureControllerFactory
import com.bribetra.dot.document.autocapture.QualityAttributeThresholds
import com.bribetra.dot.document.autocapture.ValidationMode
import com.bribetra.dot.document.autocapture.evaluate.BrightnessTooHighValidator
import com.bribetra.dot.document.autocapture.evaluate.BrightnessTooLowValidator
import com.bribetra.dot.document.autocapture.evaluate.DocumentAutoCaptureDetectionValidator
import com.bribetra.dot.document.autocapture.evaluate.DocumentDoesNotFitPlaceholderValidator
import com.bribetra.dot.document.autocapture.evaluate.DocumentNotDetectedValidator
import com.bribetra.dot.document.autocapture.evaluate.DocumentOutOfBoundsValidator
import com.bribetra.dot.document.autocapture.evaluate.HotspotsScoreTooHighValidator
import com.bribetra.dot.document.autocapture.evaluate.MrzNotValidValidator
import com.bribetra.dot.document.autocapture.evaluate.SharpnessTooLowValidator
import com.bribetra.dot.document.autocapture.evaluate.SizeTooSmallValidator
import com.bribetra.dot.document.image.BgraRawImageFactory
import com.bribetra.dot.image.ImageRotation
import com.bribetra.dot.image.ImageSize
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class DocumentAutoCaptureAnalyzer(
    lifecycle: DefaultImageAnalyzerLifecycle,
    private val context: Context,
    private val previewSize: ImageSize,
    private val scaleType: PreviewView.ScaleType,
    private val validationMode: ValidationMode,
    private val qualityAttributeThresholds: QualityAttributeThresholds,
    private val mrzReadingEnabled: Boolean,
    private val mainCoroutineScope: CoroutineScope,
    cameraExecutor: ExecutorService
) : AutoCaptureSession {

    /**
     * Assigned only by updatePreview; reading it before that throws, which createController would
     * do.
     */
    private lateinit var preview: PreviewLayout

    private val analyzerLifecycle: ImageAnalyzerLifecycle = lifecycle

    /**
     * Replaced by createController on every validation change, so calls to process always reach
     * the latest configuration.
     */
    private lateinit var documentAutoCaptureController: DocumentAutoCaptureController

    /**
     * Stays null until the first preview layout has been computed.
     */
    private val initializationStateFlow = MutableStateFlow<DocumentAutoCaptureInitializationUiState?>(null)

    override val initializationState = initializationStateFlow.asStateFlow()

    internal val captureStateFlow = MutableStateFlow(DocumentAutoCaptureProcessingUiState())

    override val captureState = captureStateFlow.asStateFlow()

    override val cameraExecutor: Executor = cameraExecutor

    /**
     * May be set from any thread by requestCapture; analyze reads and clears it in one atomic
     * step.
     */
    private val captureRequested = AtomicBoolean()

    override fun analyze(image: ImageProxy) {
        // Passes the three callbacks to the lifecycle, which decides whether and when each one
        // runs for this frame.
        analyzerLifecycle.update(
            onSourceChanged = {
                updatePreview(image)
            },
            onValidationChanged = {
                createController()
            },
            onProcessingEnabled = {
                clearResult()
            }
        )

        if (analyzerLifecycle.isProcessingEnabled) {
            val metadataImage = BgraRawImageFactory.create(image)

            // CameraX timestamps are in nanoseconds; dividing by 1_000_000 gives milliseconds, so
            // 5_123_456_789 ns becomes 5123 ms.
            val time = image.imageInfo.timestamp / 1_000_000

            val result = documentAutoCaptureController.process(metadataImage, time)

            // compareAndSet both reads and resets the flag, so a single request is applied to
            // exactly one frame.
            val captureRequested = captureRequested.compareAndSet(true, false)
            // Stops the lifecycle after a manual or automatic result, so later frames cannot
            // replace it.
            if (captureRequested || result.result != null) {
                analyzerLifecycle.stop()
            }

            // For a manual request, the result is built from the current detection, even if the
            // validators have not yet produced one.
            val manualResult = if (captureRequested) {
                documentAutoCaptureController.createResult(result.detection)
            } else {
                result.result
            }

            // Values from this frame are captured by the coroutine and applied on the main scope,
            // where the rest of the UI state is updated.
            mainCoroutineScope.launch {
                captureStateFlow.update { state ->
                    state.copy(
                        phase = result.phase,
                        detection = result.detection,
                        result = manualResult,
                        events = if (shouldEmitCandidateSelectionStarted(result.phase)) {
                            state.events + DocumentAutoCaptureProcessingUiState.UiEvent.CANDIDATE_SELECTION_STARTED
                        } else {
                            state.events
                        },
                    )
                }
            }
        }

        // Runs whether or not processing is enabled, so the frame is always returned to CameraX.
        image.close()
    }

    override fun onCameraFrameCaptureCompleted(result: TotalCaptureResult) {
        // Hands the capture result to the camera executor instead of handling it on the caller's
        // thread; it is dropped while processing is disabled.
        cameraExecutor.execute {
            if (analyzerLifecycle.isProcessingEnabled) {
                documentAutoCaptureController.process(result)
            }
        }
    }

    /**
     * Moves the event from pending to consumed, so shouldEmitCandidateSelectionStarted will not
     * add it again.
     */
    override fun recordEvent(event: DocumentAutoCaptureProcessingUiState.UiEvent) {
        captureStateFlow.update {
            it.copy(
                events = captureState.value.events - event,
                consumedEvents = captureState.value.consumedEvents + event,
            )
        }
    }

    override fun requestCapture() {
        // The flag is checked only while processing is enabled, so a request made while stopped
        // waits until processing resumes.
        captureRequested.set(true)
    }

    override fun requestStart() {
        analyzerLifecycle.requestStart()
    }

    override fun requestStop() {
        analyzerLifecycle.requestStop()
    }

    // The candidate selection event is emitted only once, until it has been consumed.
    internal fun shouldEmitCandidateSelectionStarted(phase: DocumentAutoCapturePhase): Boolean {
        // Example: phase CANDIDATE_SELECTION with the event not yet consumed returns true; any
        // other phase, or an event already consumed, returns false.
        return phase == DocumentAutoCapturePhase.CANDIDATE_SELECTION &&
                !captureState.value.consumedEvents.contains(
                    DocumentAutoCaptureProcessingUiState.UiEvent.CANDIDATE_SELECTION_STARTED
                )
    }

    private fun updatePreview(image: ImageProxy) {
        val sourceSize = ImageSize(image.width, image.height)

        val imageRotation = ImageRotation.of(image.imageInfo.rotationDegrees)

        val previewCalculator = PreviewCalculatorFactory.create()

        // Derives the visible, placeholder and detection rectangles from the frame size, the
        // preview size, the rotation and the scale type.
        preview = previewCalculator.calculate(sourceSize, previewSize, imageRotation, scaleType)

        val initializationUiState = DocumentAutoCaptureInitializationUiState(
            visibleNormalizedRectangle = preview.visibleNormalizedRectangle,
            placeholderNormalizedRectangle = preview.placeholderNormalizedRectangle,

            placeholderInVisibleRectangle = RectangleDoubleFactory.createNormalizedToNewBaseRectangle(
                preview.placeholderNormalizedRectangle,
                preview.visibleNormalizedRectangle
            )
        )

        mainCoroutineScope.launch {
            initializationStateFlow.update {
                initializationUiState
            }
        }

        // Resets phase, detection and result for the new source but keeps events and
        // consumedEvents, so a consumed one-shot event is not emitted again.
        mainCoroutineScope.launch {
            captureStateFlow.update { state ->
                DocumentAutoCaptureProcessingUiState(
                    events = state.events,
                    consumedEvents = state.consumedEvents,
                )
            }
        }
    }

    private fun createController() {

        // A threshold that is not configured yields null and is removed by filterNotNull; the
        // remaining validators keep the order of this list.
        val validators = listOf<DocumentAutoCaptureDetectionValidator?>(
            qualityAttributeThresholds.minConfidence?.let {
                DocumentNotDetectedValidator.of(it)
            },
            DocumentOutOfBoundsValidator.of(),
            qualityAttributeThresholds.minSize?.let { SizeTooSmallValidator.of(it) },
            if (validationMode == ValidationMode.STRICT) {
                // Only in STRICT mode: the placeholder is expressed relative to the detection
                // rectangle, which is the base the controller detects in.
                val placeholderInvisibleRectangle = RectangleDoubleFactory.createNormalizedToNewBaseRectangle(
                    preview.placeholderNormalizedRectangle,
                    preview.detectionNormalizedRectangle
                )

                DocumentDoesNotFitPlaceholderValidator.of(
                    placeholderInvisibleRectangle
                )
            } else {
                null
            },
            qualityAttributeThresholds.minSharpness?.let { SharpnessTooLowValidator.of(it) },
            qualityAttributeThresholds.brightnessInterval?.let { BrightnessTooLowValidator.of(it.min) },
            qualityAttributeThresholds.brightnessInterval?.let { BrightnessTooHighValidator.of(it.max) },
            qualityAttributeThresholds.maxHotspotsScore?.let { HotspotsScoreTooHighValidator.of(it) },
            if (mrzReadingEnabled) MrzNotValidValidator.of() else null
        ).filterNotNull()

        // The detection area comes from the preview layout, and the placeholder is used as the
        // region for image parameters.
        val configuration = DocumentAutoCaptureControllerConfiguration.Builder(
            context,
            validators
        ).detectionNormalizedRectangle(preview.detectionNormalizedRectangle)
            .imageParametersNormalizedRectangle(preview.placeholderNormalizedRectangle)
            .mrzReadingEnabled(mrzReadingEnabled)
            .build()

        documentAutoCaptureController = DocumentAutoCaptureControllerFactory.create(configuration)
    }

    private fun clearResult() {

        // Clears only the result; phase, detection and events are left as they are.
        mainCoroutineScope.launch {
            captureStateFlow.update { state ->
                state.copy(result = null)
            }
        }
    }
}
