/*
 * Checks RegexUtils' phone and password rules at their boundaries, with inputs and expected
 * results paired by position.
 */
package com.milavio.android.support.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class RegexUtilsTest {

    @Test
    fun acceptsElevenDigitMobileNumbersOnly() {
        // Accepted: 11 digits starting 13 or 19. Rejected: second digit 2, ten or twelve digits, a
        // leading 2, or a letter.
        val numbers = listOf("13812345678", "19912345678", "12812345678", "1381234567", "138123456789", "23812345678", "1381234567a")
        assertEquals(listOf(true, true, false, false, false, false, false), numbers.map { RegexUtils.isMobilePhoneNumber(it) })
    }

    @Test
    fun acceptsSixToSixteenLettersOrDigitsAsPassword() {
        // Accepted: 6 to 16 letters or digits. Rejected: 5 or 17 characters, a space or a symbol.
        val passwords = listOf("abc123", "A".repeat(16), "abc12", "A".repeat(17), "abc 123", "abc@123")
        assertEquals(listOf(true, true, false, false, false, false), passwords.map { RegexUtils.isPassword(it) })
    }
}
