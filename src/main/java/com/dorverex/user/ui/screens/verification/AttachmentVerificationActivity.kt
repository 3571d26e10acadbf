/*
 * Shows the attachment verification screen as Compose content inside a view-binding layout, drawn
 * from the view model's state. Required attachments load when the activity is created and load
 * again whenever an activity started from this screen returns. Errors from the view model's flow
 * appear as toasts. Whether every required attachment is fulfilled decides if the confirm button
 * shows and how back behaves.
 */
package com.dorverex.user.ui.screens.verification

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import com.dorverex.user.R
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.databinding.ActivityAttachmentVerificationBinding
import com.dorverex.user.ui.screens.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class AttachmentVerificationActivity: BaseActivity<ActivityAttachmentVerificationBinding>() {

    private val viewModel: AttachmentVerificationViewModel by viewModel()

    override val bindingInflater: (LayoutInflater) -> ActivityAttachmentVerificationBinding
        get() = ActivityAttachmentVerificationBinding::inflate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        viewModel.loadAllRequiredAttachments(this)
        binding.composeRoot.apply {
            setContent {
                val launcher = rememberLauncherForActivityResult(
                    contract = ActivityResultContracts.StartActivityForResult()
                ) {
                    // The result code and data are ignored, so any return from the launched
                    // activity, including a cancel, triggers a full reload.
                    viewModel.loadAllRequiredAttachments(this@AttachmentVerificationActivity)
                }
                // Keyed on a constant, so collection starts once and lasts as long as this content
                // stays composed.
                LaunchedEffect(true) {
                    viewModel.errorsFlow.collect { showToast(it) }
                }
                // Launch the pending capture intent once, then let the view model clear it
                LaunchedEffect(viewModel.state.captureImageIntent) {
                    viewModel.state.captureImageIntent?.let {
                        launcher.launch(it)
                        // Once cleared, the key becomes null, so the effect restarts but the let
                        // block is skipped and the same intent is not launched again.
                        viewModel.afterHandleCaptureImageIntent()
                    }
                }
                VerificationScreen(
                    isLoading = viewModel.state.isLoading,
                    attachmentCardsData = viewModel.state.attachmentCards,
                    onAttachmentClicked = { attachment ->
                        viewModel.onAttachmentClicked(
                            context = this@AttachmentVerificationActivity,
                            attachment = attachment
                        )
                    },
                    onBackClicked = {
                        if (viewModel.state.isAllRequiredAttachmentsFulfilled) {
                            // The caller gets RESULT_OK only on this path. The other branch uses
                            // normal back handling and sets no result here.
                            setResult(RESULT_OK)
                            finish()
                        } else {
                            onBackPressedDispatcher.onBackPressed()
                        }
                    },
                    showConfirmButton = viewModel.state.isAllRequiredAttachmentsFulfilled,
                    confirmButtonText = stringResource(R.string.proceed),
                    onConfirmClicked = {
                        viewModel.onConfirmButtonClicked(
                            context = this@AttachmentVerificationActivity
                        )
                    }
                )
            }
        }
    }

}
