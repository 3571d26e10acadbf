/*
 * Holds the camera screen's observable state, each piece kept in a private MutableLiveData and
 * exposed read-only. The initial MainState is set at construction, so later error updates can copy
 * it. The capture flow stores an auto-capture result through setTakenPicture and reads it back as
 * a Bitmap through takenpicture, so that order must hold.
 */
package com.dorverex.user.ui.screens.camera

import android.graphics.Bitmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bribetra.dot.document.autocapture.DocumentAutoCaptureResult
import com.bribetra.dot.image.BitmapFactory

class MainCameraViewModel() : ViewModel() {

    private val mutableState = MutableLiveData<MainState>()
    val state: LiveData<MainState> = mutableState

    private val _autoCaptureState = MutableLiveData(false)
    val autoCaptureState: LiveData<Boolean> = _autoCaptureState

    private val _documentAutoCaptureResult = MutableLiveData<DocumentAutoCaptureResult>()
    val documentAutoCaptureResult: LiveData<DocumentAutoCaptureResult> = _documentAutoCaptureResult

    private val _requestManualCapture = MutableLiveData(false)
    val requestManualCapture: LiveData<Boolean> = _requestManualCapture

    init {

        // Seeding a default MainState here is what lets notifyNoCameraPermission use state.value!!
        // without a null crash.
        mutableState.value = MainState()
    }

    /**
     * An observable event to control next image capturing
     */
    fun tookPicture(enabled: Boolean) {
        _autoCaptureState.value = enabled
    }

    /**
     * Request manual capturing state
     */
    fun requestManualCapture(isRequest: Boolean) {
        _requestManualCapture.value = isRequest
    }

    /**
     * Throws if read before setTakenPicture has stored a result, and converts the raw BGRA buffer
     * into a new Bitmap on every read rather than caching it.
     */
    val takenpicture: Bitmap get() {
        return BitmapFactory.create(_documentAutoCaptureResult.value!!.bgraRawImage)
    }

    fun setTakenPicture(documentAutoCaptureResult: DocumentAutoCaptureResult){
        _documentAutoCaptureResult.value = documentAutoCaptureResult
    }


    /**
     * Report an error - no camera permission
     */
    fun notifyNoCameraPermission() {
        // copy changes only errorMessage, so every other field of the current state is kept.
        mutableState.value = state.value!!.copy(
            errorMessage = "No camera permission."
        )
    }

}
