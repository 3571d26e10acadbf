/*
 * Serializable value that pairs a phone number, its extension and a token with one OtpPostActions
 * case.
 */
package com.dorverex.user.ui.screens.auth

import kotlinx.serialization.Serializable

@Serializable
data class OtpScreen(
    val phone:String,
    val phoneExt:String,
    val token:String,
    val otpPostActions: OtpPostActions
)
