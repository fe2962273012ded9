/*
 * Reports whether a call comes within 300 ms of the previous one; the single timestamp is shared
 * by all callers and is updated on every call, fast or not.
 */
package com.taltatia.hot.pocket.life.utils

import android.os.SystemClock
import kotlin.jvm.JvmStatic

object FastClickUtils {

    private var lastClickTime: Long = 0
    private var MIN_DELAY_TIME: Double = 300.0  // 最小时间间隔(毫秒)

    @JvmStatic
    fun isFastClick(): Boolean {
        val systemClock = SystemClock.elapsedRealtime()
        val intervalTime = systemClock - lastClickTime
        val isFast = intervalTime.toDouble() <= MIN_DELAY_TIME
        lastClickTime = systemClock
        return isFast
    }

}
