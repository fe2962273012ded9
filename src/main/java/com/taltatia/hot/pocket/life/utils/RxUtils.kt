/*
 * Builds a seconds countdown that emits the remaining count, starting immediately, and completes
 * after zero. For 3 it emits 3, 2, 1, 0 on the main thread; a negative input emits only 0.
 */
package com.taltatia.hot.pocket.life.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object RxUtils {
    /**
     * @param countDownTime 倒计时秒数
     * */
    fun countdown(countDownTime: Int): Observable<Int> {
        val time = if (countDownTime < 0) 0 else countDownTime
        return Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { time - it.toInt() }
            .take(time + 1.toLong())
    }
}
