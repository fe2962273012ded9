/*
 * Lets a house detail response through unchanged when isSuccess is true.
 */
package com.taltatia.hot.pocket.life.api

import com.taltatia.hot.pocket.life.api.resp.HouseDetailResp
import com.taltatia.hot.pocket.life.api.retrofit2.exception.ApiException

import io.reactivex.functions.Function

internal object HouseDetailMapper : Function<HouseDetailResp, HouseDetailResp> {
    override fun apply(resp: HouseDetailResp): HouseDetailResp {
        //检查是否请求成功
        if (!resp.isSuccess) {
            // Otherwise the stream fails with an ApiException that holds the response's code and
            // msg, so no value reaches the success consumer.
            throw ApiException(resp.code, resp.msg)
        }
        //请求成功
        return resp
    }
}
