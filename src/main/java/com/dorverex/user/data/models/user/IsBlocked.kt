/*
 * Wraps a single blocked flag in an immutable data class.
 */
package com.dorverex.user.data.models.user

data class IsBlocked(
    val isBlocked: Boolean
)
