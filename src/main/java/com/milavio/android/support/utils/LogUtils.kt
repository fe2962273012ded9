/*
 * Writes debug logs, under a default tag when none is given.
 */
package com.milavio.android.support.utils

import android.util.Log

object LogUtils {

    private const val TAG = "LogUtils"

    @JvmStatic
    fun d(msg: String?) = d(TAG, msg)

    @JvmStatic
    fun d(tag: String, msg: String?) {
        // A null message is logged as the text null.
        Log.d(tag, msg ?: "null")
    }
}
