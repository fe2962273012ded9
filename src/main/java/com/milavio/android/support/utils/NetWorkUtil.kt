/*
 * Reports whether the device has a connected network.
 */
package com.milavio.android.support.utils

import android.content.Context
import android.net.ConnectivityManager

object NetWorkUtil {

    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the result is null, which compares as false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
