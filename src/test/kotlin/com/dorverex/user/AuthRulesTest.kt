/*
 * Runs the phone, password and email checks from the auth screens over fixed inputs. Each input is
 * mapped to its Boolean result, and the whole list is compared with one expected list, so a
 * failure shows every case's outcome together.
 */
package com.dorverex.user

import com.dorverex.user.ui.screens.auth.isValidEmail
import com.dorverex.user.ui.screens.auth.isValidPassword
import com.dorverex.user.ui.screens.auth.isValidPhoneNumber
import org.junit.Assert.assertEquals
import org.junit.Test

/** The checks the sign-in and sign-up screens run before they send anything. */
class AuthRulesTest {
    @Test
    fun phoneIsThePlusDialCodeThenSevenToThirtyDigitsInAll() {
        // The dial code's digits are counted with the number. With "+965", "50000001" makes 3 + 8
        // = 11 digits and passes. 27 ones make 30 and pass, while 28 make 31 and fail. "1" makes
        // only 4 digits and fails. A space in the number fails, and so does a code without its
        // plus.
        val checked = listOf(
            "50000001" to "+965", "1" to "+965", "5000 0001" to "+965", "50000001" to "965",
            "1".repeat(27) to "+965", "1".repeat(28) to "+965",
        ).map { (phone, dialCode) -> phone.isValidPhoneNumber(dialCode) }
        assertEquals(listOf(true, false, false, false, true, false), checked)
    }

    @Test
    fun passwordNeedsEightCharactersWithDigitUpperLowerAndAnotherSign() {
        val checked = listOf("Test@1234", "Te@1234", "test@1234", "TEST@1234", "Test12345", "Test@abcd", "Test 1234")
            .map { it.isValidPassword() }
        assertEquals(listOf(true, false, false, false, false, false, true), checked)
    }

    @Test
    fun emailNeedsANameAnAtAndADomainWithATwoLetterEnd() {
        val checked = listOf("lina@example.com", "lina@example", "lina example@x.com", "@example.com", "lina@example.c")
            .map { it.isValidEmail() }
        assertEquals(listOf(true, false, false, false, false), checked)
    }
}
