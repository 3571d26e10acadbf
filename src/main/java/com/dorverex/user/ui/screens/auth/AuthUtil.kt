package com.dorverex.user.ui.screens.auth

fun String.isValidEmail(): Boolean {
    val emailRegex = "^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}\$"
    return this.matches(emailRegex.toRegex())
}

/**
 * Validates if the password meets the following criteria:
 * - At least 8 characters long
 * - Contains at least one digit
 * - Contains at least one uppercase letter
 * - Contains at least one lowercase letter
 * - Contains at least one special character
 */
fun String.isValidPassword(): Boolean {
    // Whitespace is neither letter nor digit, so a space meets the special-character rule;
    // "Passw0rd!" passes every check.
    if (this.length < 8) return false
    // Check if password contains at least one digit
    if (!this.any { it.isDigit() }) return false
    // Check if password contains at least one uppercase letter
    if (!this.filter { it.isLetter() }.any { it.isUpperCase() }) return false
    // Check if password contains at least one lowercase letter
    if (!this.filter { it.isLetter() }.any { it.isLowerCase() }) return false
    // Check if password contains at least one special character
    if (!this.any { !it.isLetterOrDigit() }) return false

    return true
}

/**
 * Validates the phone number prefixed with the given dial code.
 *
 * The combined number must start with a '+' followed only by digits,
 * at least 7 and at most 30 of them.
 *
 * This function assumes that the provided phone number doesn't contain any extraneous
 * characters like spaces, dashes, or parentheses.
 */
fun String.isValidPhoneNumber(dialCode: String): Boolean {
    val number = "$dialCode$this"
    //Phone numbers validation
    val phonePattern = "^\\+\\d{1,15}\\d{6,15}$"
    val phoneRegex = phonePattern.toRegex()
    return number.matches(phoneRegex)
}
