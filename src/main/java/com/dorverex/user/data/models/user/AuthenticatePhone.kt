/*
 * Pairs a message with a flag telling whether the user is new.
 */
package com.dorverex.user.data.models.user

data class AuthenticatePhone(val msg: String, val isNewUser: Boolean)
