/*
 * Holds the immutable UI state of the attachment verification screen: loading flag,
 * required-attachment cards, whether the user may proceed, and a pending camera intent.
 */
package com.dorverex.user.ui.screens.verification

import android.content.Intent
import com.dorverex.user.ui.screens.compose_components.verification.AttachmentCardData

data class AttachmentVerificationScreenState(
    val isLoading: Boolean = false,
    val attachmentCards: List<AttachmentCardData> = listOf(),
    val isAllRequiredAttachmentsFulfilled: Boolean = false,
    val captureImageIntent: Intent? = null,
)
