package com.milavio.android.support.utils

object RegexUtils {

    /** A mainland mobile number: 11 digits, starting with 1 and then 3 to 9. */
    private val MOBILE_PHONE = Regex("^1[3-9]\\d{9}$")

    /** A password: 6 to 16 letters or digits. */
    private val PASSWORD = Regex("^[A-Za-z0-9]{6,16}$")

    @JvmStatic
    fun isMobilePhoneNumber(phone: String): Boolean = MOBILE_PHONE.matches(phone)

    @JvmStatic
    fun isPassword(password: String): Boolean = PASSWORD.matches(password)
}
