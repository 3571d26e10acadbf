/*
 * Holds the attachments screen's loading flag, attachment list and any pending capture-image
 * intent, which is null when none waits.
 */
package com.dorverex.user.ui.screens.attachments

import android.content.Intent
import com.dorverex.user.data.models.attachments.Attachment

data class AttachmentsState(
    val isLoading: Boolean = false,
    val attachments: List<Attachment> = emptyList(),
    val captureImageIntent: Intent? = null
)
