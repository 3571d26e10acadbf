/*
 * Holds a titled group of attachments as one card's data.
 */
package com.dorverex.user.ui.screens.compose_components.verification

import com.dorverex.user.data.models.attachments.Attachment

data class AttachmentCardData(
    val title: String,
    val attachments: List<Attachment>,
)
