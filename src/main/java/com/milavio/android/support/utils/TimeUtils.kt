/*
 * Formats epoch milliseconds as local date strings, using two shared patterns.
 */
package com.milavio.android.support.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {

    /**
     * Both formats use the default locale and time zone as they stand when TimeUtils is first
     * loaded.
     */
    @JvmField
    val DEFAULT_DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    @JvmField
    val DATE_FORMAT_DATE = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /** [timeInMillis] as "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun getTime(timeInMillis: Long): String = getTime(timeInMillis, DEFAULT_DATE_FORMAT)

    @JvmStatic
    fun getTime(timeInMillis: Long, dateFormat: SimpleDateFormat): String = dateFormat.format(Date(timeInMillis))
}
