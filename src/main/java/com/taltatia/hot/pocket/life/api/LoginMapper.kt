/*
 * Unwraps a login response into its UserResp, throwing ServerException with the server code when
 * isSuccess is false, or with EMPTY_DATA when no user is present.
 */
package com.taltatia.hot.pocket.life.api

import com.taltatia.hot.pocket.life.api.resp.LoginResp
import com.taltatia.hot.pocket.life.api.resp.UserResp
import com.taltatia.hot.pocket.life.api.retrofit2.exception.ExceptionEngine
import com.taltatia.hot.pocket.life.api.retrofit2.exception.ServerException

import io.reactivex.functions.Function

internal object LoginMapper : Function<LoginResp, UserResp> {
    override fun apply(result: LoginResp): UserResp {
        //检查是否请求成功
        if (!result.isSuccess) {
            throw ServerException(result.code, result.msg)
        }
        //检查登录信息是否为空
        val userResp: UserResp? = result.userLoginInfo?.user ?: throw ServerException(ExceptionEngine.EMPTY_DATA, "登录失败")
        //请求成功
        result.client?.let {
            // Only a non-null client copies its id and integral values onto the user, while
            // loginToken is copied in every case, even when null.
            userResp?.clientId = it.id
            userResp?.integral = it.integral
            userResp?.consumeIntegral = it.consumeIntegral
        }
        userResp?.loginToken = result.loginToken


        return userResp!!
    }
}
