/*
 * Holds the attachments screen state in Compose mutable state and sends load failures one message
 * at a time through a channel. loadAllRequiredAttachments collects the repository result produced
 * through emit and turns Error into a cleared spinner plus a message, and Success into the new
 * attachment list. Clicking an attachment builds a capture intent and stores it in state for the
 * UI to launch. The UI then has to call afterHandleCaptureImageIntent so the stored intent is
 * cleared and not handled twice.
 */
package com.dorverex.user.ui.screens.attachments

import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorverex.user.data.models.attachments.Attachment
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.UserRepository
import com.dorverex.user.ui.screens.base.BaseViewModel
import com.dorverex.user.ui.screens.camera.AutoCaptureActivity
import java.io.Serializable
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

class AttachmentsViewModel(
    private val userRepository: UserRepository
) : BaseViewModel() {

    /**
     * Reads go through getState and writes through setState, and each update copies the current
     * value with only the changed fields.
     */
    private val _state = mutableStateOf(AttachmentsState())
    private fun setState(state: AttachmentsState) {
        _state.value = state
    }

    // Channel
    private val errors = Channel<String>()
    /**
     * The channel is unbuffered, so send suspends the attachments collection until a collector
     * takes the message.
     */
    val errorsFlow: Flow<String> = errors.receiveAsFlow()

    //region Data
    fun getState() = _state.value

    /**
     * Keeps the running collection so that a repeat load can cancel it before starting another.
     */
    private var attachmentsJob: Job? = null

    /**
     * Every call cancels the earlier collection and starts another in viewModelScope. isLoading
     * is set first so the UI shows progress before any response.
     */
    fun loadAllRequiredAttachments() {
        setState(getState().copy(isLoading = true))
        attachmentsJob?.cancel()
        attachmentsJob = getAttachments()
            .asFlow()
            .onEach { response ->
                when (response) {
                    is Resource.Error -> {
                        // isLoading is cleared before send, because send may suspend until the UI
                        // collects the error.
                        setState(getState().copy(isLoading = false))
                        errors.send(response.message)
                    }

                    is Resource.Success -> {
                        setState(
                            getState().copy(
                                isLoading = false,
                                attachments = response.result.attachments
                            )
                        )
                    }

                    is Resource.Finished -> {}
                    is Resource.Loading -> {}
                }

            }.launchIn(viewModelScope)
    }

    /**
     * The result of emit is a LiveData, which the caller turns into a Flow with the lifecycle
     * asFlow extension.
     */
    private fun getAttachments() = emit {
        userRepository.getUserAttachments()
    }

    fun onAttachmentClicked(context: FragmentActivity, attachment: Attachment) {
        val shotType =
            if (attachment.fulfilled) "update" else "upload"
        val intent = Intent(context, AutoCaptureActivity::class.java).apply {
            putExtra("userId", user.id)
            putExtra("type", shotType)
            putExtra("documentType", attachment.type)
            putExtra("shotType", "single")
            putExtra("faceType", attachment.face_en)
            // The cast picks the Serializable overload of putExtra.
            putExtra("attachment", attachment as Serializable)
            putExtra("isLeasing", false)
            putExtra("orderId", -1)
        }
        setState(getState().copy(captureImageIntent = intent))
    }

    fun afterHandleCaptureImageIntent() {
        // Sets the intent back to null so a later recomposition finds nothing left to launch.
        setState(getState().copy(captureImageIntent = null))
    }

}
