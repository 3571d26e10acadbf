/*
 * Pairs a list of attachments with a flag saying whether the flow can proceed.
 */
package com.dorverex.user.data.models.attachments

data class Attachments(
    val attachments: List<Attachment>,
    val canProceed: Boolean,
)
