// Stand-in for the DOT SDK (not in the tree): camera.ImageAnalyzerLifecycle and DefaultImageAnalyzerLifecycle, which
// tell DocumentAutoCaptureAnalyzer per frame whether the source changed (first frame), the validation must be set up
// (first frame) and processing was switched on; start and stop requests may come from any thread.
package com.bribetra.dot.camera

import java.util.concurrent.atomic.AtomicBoolean

interface ImageAnalyzerLifecycle {
    val isProcessingEnabled: Boolean

    fun update(onSourceChanged: () -> Unit, onValidationChanged: () -> Unit, onProcessingEnabled: () -> Unit)

    fun stop()

    fun requestStart()

    fun requestStop()
}

class DefaultImageAnalyzerLifecycle : ImageAnalyzerLifecycle {
    private var hasSource = false
    private val startRequested = AtomicBoolean()
    private val stopRequested = AtomicBoolean()

    @Volatile
    override var isProcessingEnabled = false
        private set

    override fun update(onSourceChanged: () -> Unit, onValidationChanged: () -> Unit, onProcessingEnabled: () -> Unit) {
        if (!hasSource) {
            hasSource = true
            onSourceChanged()
            onValidationChanged()
        }
        if (stopRequested.getAndSet(false)) {
            isProcessingEnabled = false
        }
        if (startRequested.getAndSet(false) && !isProcessingEnabled) {
            isProcessingEnabled = true
            onProcessingEnabled()
        }
    }

    override fun stop() {
        isProcessingEnabled = false
    }

    override fun requestStart() = startRequested.set(true)

    override fun requestStop() = stopRequested.set(true)
}
