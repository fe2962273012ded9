/*
 * Passes a house-building detail response through unchanged, but only when isSuccess is true.
 */
package com.taltatia.hot.pocket.life.api

import com.taltatia.hot.pocket.life.api.resp.HouseBuildingDetailResp
import com.taltatia.hot.pocket.life.api.retrofit2.exception.ApiException

import io.reactivex.functions.Function

internal object HouseBuildingDetailMapper : Function<HouseBuildingDetailResp, HouseBuildingDetailResp> {
    override fun apply(resp: HouseBuildingDetailResp): HouseBuildingDetailResp {
        //检查是否请求成功
        if (!resp.isSuccess) {
            // Throwing inside an RxJava map ends the stream with this error, which carries the
            // server code and msg, instead of a value.
            throw ApiException(resp.code, resp.msg)
        }
        //请求成功
        return resp
    }
}
