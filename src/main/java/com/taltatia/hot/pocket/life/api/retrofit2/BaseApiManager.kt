/*
 * Gives API managers a shared OkHttp builder and turns request failures into error callbacks.
 * Subclasses must supply filterUrls. Both postApiError variants pass an ApiException's own code
 * and message to the listener. Any other Throwable becomes ExceptionEngine.UN_KNOWN_ERROR with a
 * fixed Chinese message.
 */
package com.taltatia.hot.pocket.life.api.retrofit2

import com.taltatia.hot.pocket.life.api.retrofit2.exception.ApiException
import com.taltatia.hot.pocket.life.api.retrofit2.exception.ExceptionEngine
import com.taltatia.hot.pocket.life.api.retrofit2.listener.HttpRequestListener
import java.util.ArrayList
import okhttp3.OkHttpClient

abstract class BaseApiManager {

    fun getOkHttpClientBuilder(): OkHttpClient.Builder {
        return OkHttpUtils.getOkHttpClientBuilder()
    }

    abstract val filterUrls: ArrayList<String>

    companion object {
        fun <T> postApiError(httpRequestListener: HttpRequestListener<T>, e: Throwable) {
            e.printStackTrace()
            if (e is ApiException) {
                httpRequestListener.onError(e.code, e.msg)
            } else {
                httpRequestListener.onError(ExceptionEngine.UN_KNOWN_ERROR, "未知错误")
            }
        }

        // Does the same mapping as the listener variant, but for a lambda, and it does not print
        // the stack trace.
        fun postApiError(onFailListener: (code: Int, msg: String) -> Unit, e: Throwable) {
            if (e is ApiException) {
                onFailListener(e.code, e.msg)
            } else {
                onFailListener(ExceptionEngine.UN_KNOWN_ERROR, "未知错误")
            }
        }
    }
}
