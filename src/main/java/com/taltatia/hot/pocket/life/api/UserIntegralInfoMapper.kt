/*
 * Passes an integral response through unchanged when isSuccess is true.
 */
package com.taltatia.hot.pocket.life.api

import com.taltatia.hot.pocket.life.api.resp.UserIntegralResponse
import com.taltatia.hot.pocket.life.api.retrofit2.exception.ServerException

import io.reactivex.functions.Function

 internal object UserIntegralInfoMapper : Function<UserIntegralResponse, UserIntegralResponse> {
    override fun apply(resp: UserIntegralResponse): UserIntegralResponse {
        //检查是否请求成功
        if (!resp.isSuccess) {
            // Otherwise the stream ends with a ServerException that carries the response code and
            // msg, instead of a value.
            throw ServerException(resp.code, resp.msg)
        }
        return resp
    }
}
