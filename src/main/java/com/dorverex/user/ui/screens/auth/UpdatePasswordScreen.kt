/*
 * Serializable value holding a user id, token, phone and phone extension.
 */
package com.dorverex.user.ui.screens.auth

import kotlinx.serialization.Serializable

@Serializable
data class UpdatePasswordScreen(val userId: Int, val token: String, val phone: String, val phoneExt: String)
