/*
 * Turns an operation response into true when it reports success. Otherwise it throws
 * ServerException with the server's code and message, which ExceptionEngine maps to an
 * ApiException that keeps that code.
 */
package com.taltatia.hot.pocket.life.api.retrofit2.function

import com.milavio.android.support.utils.LogUtils
import com.taltatia.hot.pocket.life.api.retrofit2.bean.OperaterResponse
import com.taltatia.hot.pocket.life.api.retrofit2.exception.ServerException

import io.reactivex.functions.Function

/**
 * 结果判断Function
 * 用于接收返回值为OperaterResponse的操作结果，判断业务流程中的异常code
 */

class OperaterRespResultFunction : Function<OperaterResponse, Boolean> {

    override fun apply(response: OperaterResponse): Boolean {

        LogUtils.d("服务器返回结果：$response")

        if (!response.isSuccess) {
            throw ServerException(response.code, response.msg)
        }

        return true
    }
}
