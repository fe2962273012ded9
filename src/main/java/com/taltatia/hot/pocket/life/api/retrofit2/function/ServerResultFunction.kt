/*
 * Unwraps a single-result response to its rows value. A failed response throws ServerException
 * with the server's code and message.
 */
package com.taltatia.hot.pocket.life.api.retrofit2.function

import com.milavio.android.support.utils.LogUtils
import com.taltatia.hot.pocket.life.api.retrofit2.bean.HttpResponse
import com.taltatia.hot.pocket.life.api.retrofit2.exception.ApiException
import com.taltatia.hot.pocket.life.api.retrofit2.exception.ExceptionEngine
import com.taltatia.hot.pocket.life.api.retrofit2.exception.ServerException

import io.reactivex.functions.Function

/**
 * 结果判断Function
 * 用于接收返回值为HttpResponse（找具体某一条结果），判断业务流程中的异常code
 */
class ServerResultFunction<T> : Function<HttpResponse<T>, T> {

    override fun apply(response: HttpResponse<T>): T {

        LogUtils.d("服务器返回结果：$response")

        if (!response.isSuccess) {
            throw ServerException(response.code, response.msg)
        }
        // A successful response with null rows is still an error. It throws ApiException with
        // EMPTY_DATA, which ExceptionEngine returns unchanged instead of treating it as unknown.
        if (response.rows == null) {
            throw ApiException(ExceptionEngine.EMPTY_DATA, "没数据")
        }
        return response.rows
    }


}
