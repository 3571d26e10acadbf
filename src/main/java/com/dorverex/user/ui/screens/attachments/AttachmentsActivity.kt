/*
 * Hosts the attachments screen in a Compose view inside a view-binding activity and draws it from
 * AttachmentsViewModel state. The view model loads the required attachments when the activity is
 * created and again whenever a launched activity returns. Any capture-image intent the view model
 * publishes is launched and then reported back as handled.
 */
package com.dorverex.user.ui.screens.attachments

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import com.dorverex.user.app.helper.ktx.showToast
import com.dorverex.user.databinding.ActivityAttachmentsBinding
import com.dorverex.user.ui.screens.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class AttachmentsActivity: BaseActivity<ActivityAttachmentsBinding>() {

    private val viewModel: AttachmentsViewModel by viewModel()

    override val bindingInflater: (LayoutInflater) -> ActivityAttachmentsBinding get() {
        return ActivityAttachmentsBinding::inflate
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Initial data
        viewModel.loadAllRequiredAttachments()

        binding.composeRoot.setContent {
            val startActivityLauncher =
                rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    viewModel.loadAllRequiredAttachments()
                }
            // Keyed on a constant, so error collection starts once for this composition and each
            // emitted message becomes a toast.
            LaunchedEffect(key1 = true){
                viewModel.errorsFlow.collect { showToast(it) }
            }

            // Reruns when the intent in state changes; a null intent does nothing, and
            // afterHandleCaptureImageIntent runs right after the launch so the view model can
            // react once the intent has been handled.
            LaunchedEffect(key1 = viewModel.getState().captureImageIntent){
                val captureImageIntent = viewModel.getState().captureImageIntent
                if (captureImageIntent != null){
                    startActivityLauncher.launch(captureImageIntent)
                    viewModel.afterHandleCaptureImageIntent()
                }
            }

            AttachmentScreen(
                isLoading = viewModel.getState().isLoading,
                attachments = viewModel.getState().attachments,
                onNavigationBackClicked = { onBackPressedDispatcher.onBackPressed() },
                onAttachmentClicked = { viewModel.onAttachmentClicked(this, it) }
            )
        }
    }
}
