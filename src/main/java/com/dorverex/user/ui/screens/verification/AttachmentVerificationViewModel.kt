/*
 * Drives the attachment verification screen by loading the user's attachments from the repository,
 * keeping only the required ones, and grouping them into titled cards. Screen state lives in a
 * Compose mutable state that is replaced through copy, and error messages go out as one-shot
 * events on a channel. Clicking an attachment stores a camera intent in state. The UI is expected
 * to launch that intent and then call afterHandleCaptureImageIntent to clear it. Confirm finishes
 * the host activity with RESULT_OK only when the loaded result said the user can proceed.
 */
package com.dorverex.user.ui.screens.verification

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.getTextSafety
import com.dorverex.user.data.models.attachments.Attachment
import com.dorverex.user.data.models.attachments.Attachments
import com.dorverex.user.data.remote.Resource
import com.dorverex.user.data.remote.repositories.UserRepository
import com.dorverex.user.ui.screens.base.BaseViewModel
import com.dorverex.user.ui.screens.camera.AutoCaptureActivity
import com.dorverex.user.ui.screens.compose_components.verification.AttachmentCardData
import java.io.Serializable
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

class AttachmentVerificationViewModel(
    private val userRepository: UserRepository
) : BaseViewModel() {
    /**
     * Every update swaps in a whole new state object, so Compose readers of state observe each
     * change.
     */
    private val stateHolder = mutableStateOf(AttachmentVerificationScreenState())
    val state: AttachmentVerificationScreenState get() = stateHolder.value

    /**
     * Created without a capacity, so this is a rendezvous channel, and receiveAsFlow hands each
     * message to a single collector.
     */
    private val errors: Channel<String> = Channel()
    val errorsFlow = errors.receiveAsFlow()

    private var attachmentsJob: Job? = null

    /**
     * Being a getter, every read calls emit again, so each load builds a fresh LiveData and
     * repository request.
     */
    private val attachments: LiveData<Resource<Attachments>>
        get() = emit { userRepository.getUserAttachments() }

    private fun setState(state: AttachmentVerificationScreenState) {
        stateHolder.value = state
    }

    fun loadAllRequiredAttachments(context: Context) {
        setState(
            state.copy(
                isLoading = true
            )
        )
        // Calling this again cancels the earlier collector before starting a new one in viewModelScope.
        attachmentsJob?.cancel()
        attachmentsJob = attachments
            .asFlow()
            .onEach { res ->
                when (res) {
                    is Resource.Finished, is Resource.Loading -> {}
                    is Resource.Success -> {
                        // The proceed flag comes from the response as is and is not derived from
                        // the filtered list below.
                        val canProceed = res.result.canProceed
                        val requiredAttachments = res.result.attachments.filter { it.required }
                        setState(
                            state.copy(
                                attachmentCards = getAttachmentCards(context, requiredAttachments),
                                isLoading = false,
                                isAllRequiredAttachmentsFulfilled = canProceed
                            )
                        )
                    }
                    is Resource.Error -> {
                        setState(
                            state.copy(
                                isLoading = false
                            )
                        )
                        // send suspends inside this collector until the UI receives the message,
                        // so further results wait until then.
                        errors.send(res.message)
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    private fun getAttachmentCards(
        context: Context,
        attachments: List<Attachment>
    ): List<AttachmentCardData> {
        // Two required attachments with the same translated title, for example the front and back
        // of one document, end up on one card holding both, and groupBy keeps first-appearance
        // order.
        return attachments.groupBy { it.mediaTranstlation.getTextSafety(context) }.map {
            AttachmentCardData(
                title = it.key,
                attachments = it.value
            )
        }
    }

    fun onConfirmButtonClicked(context: FragmentActivity) {
        if (state.isAllRequiredAttachmentsFulfilled) {
            context.setResult(Activity.RESULT_OK)
            context.finish()
        } else {
            // trySend never suspends, so with the rendezvous channel this message is lost if no
            // collector is waiting at that moment.
            errors.trySend(context.getString(R.string.add_required_attachments))
        }
    }

    fun onAttachmentClicked(context: FragmentActivity, attachment: Attachment) {
        // An already fulfilled attachment is re-shot as "update", while any other is sent as
        // "upload".
        val type = if (attachment.fulfilled) "update" else "upload"
        setState(
            state.copy(
                captureImageIntent = Intent(context, AutoCaptureActivity::class.java)
                    .putExtra("userId", user.id)
                    .putExtra("type", type) // we need to send type update or upload
                    .putExtra("documentType", attachment.type) // from the item we need to
                    // send document type
                    .putExtra("shotType", "single")
                    .putExtra("faceType", attachment.face_en) // from the item we need to send
                    // face type
                    .putExtra("attachment", attachment as Serializable)
                    .putExtra("isLeasing", false)
                    .putExtra("orderId", -1)
            )
        )
    }

    /**
     * Clears the pending intent after the screen has handled it, so the same intent is not offered
     * again.
     */
    fun afterHandleCaptureImageIntent() {
        setState(
            state.copy(
                captureImageIntent = null
            )
        )
    }
}
