package com.milavio.android.support.utils

import android.content.Context

object ScreenUtils {

    /** The status bar's height in px (0 where the system gives none). */
    @JvmStatic
    fun getStatusHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
