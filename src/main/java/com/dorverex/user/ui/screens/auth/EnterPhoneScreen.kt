/*
 * Serializable singleton with no fields, so every reference is the same instance.
 */
package com.dorverex.user.ui.screens.auth

import kotlinx.serialization.Serializable

@Serializable
data object EnterPhoneScreen
