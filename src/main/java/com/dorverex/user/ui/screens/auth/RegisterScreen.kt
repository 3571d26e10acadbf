/*
 * Serializable singleton with no fields, so it serializes to an empty object.
 */
package com.dorverex.user.ui.screens.auth

import kotlinx.serialization.Serializable

@Serializable
data object RegisterScreen
