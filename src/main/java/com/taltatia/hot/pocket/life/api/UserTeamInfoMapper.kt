/*
 * Passes a team response through unchanged when isSuccess is true.
 */
package com.taltatia.hot.pocket.life.api

import com.taltatia.hot.pocket.life.api.retrofit2.bean.UserTeamResponse
import com.taltatia.hot.pocket.life.api.retrofit2.exception.ServerException

import io.reactivex.functions.Function

 internal object UserTeamInfoMapper : Function<UserTeamResponse, UserTeamResponse> {
    override fun apply(resp: UserTeamResponse): UserTeamResponse {
        //检查是否请求成功
        if (!resp.isSuccess) {
            // Otherwise the stream ends with a ServerException that carries the response code and
            // msg, instead of a value.
            throw ServerException(resp.code, resp.msg)
        }
        return resp
    }
}
