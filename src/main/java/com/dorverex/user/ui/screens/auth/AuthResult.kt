/*
 * Validation outcome: Error carries a message, and Success carries an optional one.
 */
package com.dorverex.user.ui.screens.auth

import androidx.compose.runtime.Immutable

sealed interface AuthResult {

    @Immutable
    data class Error(val message: String) : AuthResult

    @Immutable
    data class Success(val message: String?) : AuthResult
}
