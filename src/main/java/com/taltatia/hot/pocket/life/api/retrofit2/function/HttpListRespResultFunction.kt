/*
 * RxJava mapper that unwraps a list response. A failed response becomes a ServerException with the
 * server's code and message, and a missing rows list becomes an empty ArrayList.
 */
package com.taltatia.hot.pocket.life.api.retrofit2.function

import com.milavio.android.support.utils.LogUtils
import com.taltatia.hot.pocket.life.api.retrofit2.bean.HttpListResponse
import com.taltatia.hot.pocket.life.api.retrofit2.exception.ServerException

import io.reactivex.functions.Function

/**
 * 结果判断Function
 * 用于接收返回值为HttpListResponse（带rows的结果），判断业务流程中的异常code
 */

class HttpListRespResultFunction<T> : Function<HttpListResponse<T>, ArrayList<T>> {

    override fun apply(response: HttpListResponse<T>): ArrayList<T> {

        LogUtils.d("服务器返回结果：$response")

        if (!response.isSuccess) {
            throw ServerException(response.code, response.msg)
        }
        // An empty result is not an error here, unlike in ServerResultFunction.
        if (response.rows == null) {
            return ArrayList()
        }

        return response.rows
    }


}
