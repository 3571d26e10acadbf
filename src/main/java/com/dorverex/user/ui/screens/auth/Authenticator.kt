/*
 * Validates first and last names and returns AuthResult errors with strings localized through the
 * given Context. Both functions run the same checks on the trimmed name in a fixed order (blank,
 * any digit, then a length of 3..20) and return the first failure.
 */
package com.dorverex.user.ui.screens.auth

import android.content.Context
import com.dorverex.user.R

object Authenticator {
    fun authenticateFirstName(
        context: Context,
        name: String
    ): AuthResult {
        if (name.trim().isBlank())
            return AuthResult.Error(context.getString(R.string.first_name_cannot_be_empty))

        val array = name.trim().toCharArray()
        for (char in array) {
            // Digits are checked before length, so "A1" reports the digits error rather than the
            // length error.
            if (char.isDigit()) {
                return AuthResult.Error(context.getString(R.string.first_name_is_not_valid_digits))
            }
        }

        val length = name.trim().length
        // The length is measured after trimming, so " Al " counts as 2 and fails, while "Ann"
        // passes.
        if (length !in 3..20) {
            return AuthResult.Error(context.getString(R.string.first_name_is_not_valid_length))
        }
        // A valid name gives Success with a null message.
        return AuthResult.Success(null)
    }

    fun authenticateLastName(
        context: Context,
        name: String
    ): AuthResult {
        if (name.trim().isBlank())
            return AuthResult.Error(context.getString(R.string.last_name_cannot_be_empty))

        val array = name.trim().toCharArray()
        for (char in array) {
            if (char.isDigit()) {
                return AuthResult.Error(context.getString(R.string.last_name_is_not_valid_digits))
            }
        }

        val length = name.trim().length
        if (length !in 3..20) {
            return AuthResult.Error(context.getString(R.string.last_name_is_not_valid_length))
        }
        return AuthResult.Success(null)
    }
}
