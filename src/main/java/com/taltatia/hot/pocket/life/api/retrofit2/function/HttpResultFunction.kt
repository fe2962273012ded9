/*
 * RxJava error-recovery function that logs a failure and re-emits it as an ApiException from
 * ExceptionEngine, so subscribers see one exception type that carries a code and message.
 */
package com.taltatia.hot.pocket.life.api.retrofit2.function

import com.milavio.android.support.utils.LogUtils
import com.taltatia.hot.pocket.life.api.retrofit2.exception.ExceptionEngine

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 错误统一处理Function
 */

class HttpResultFunction<T> : Function<Throwable, Observable<T>> {

    override fun apply(t: Throwable): Observable<T> {
        t.printStackTrace()
        LogUtils.d("OkHttp", "异常：${t.localizedMessage}")

        return Observable.error(ExceptionEngine.handleException(t))

    }
}
