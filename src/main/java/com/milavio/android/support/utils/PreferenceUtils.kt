/*
 * Reads and writes single string values by key; each call fetches the shared preferences again.
 */
package com.milavio.android.support.utils

import android.content.Context
import android.preference.PreferenceManager

/** Strings kept in the app's default shared preferences. */
object PreferenceUtils {

    @JvmStatic
    fun getString(context: Context, key: String, defValue: String): String =
        PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue) ?: defValue

    @JvmStatic
    fun putString(context: Context, key: String, value: String) {
        // apply saves in the background, and a read right after already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply()
    }
}
