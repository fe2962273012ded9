/*
 * Drops videos whose fullUrl is null or empty from a list response, keeping the rest in their
 * order.
 */
package com.taltatia.hot.pocket.life.api

import com.taltatia.hot.pocket.life.api.resp.HouseVideoResp
import com.taltatia.hot.pocket.life.api.retrofit2.bean.HttpListResponse

import io.reactivex.functions.Function

internal object HouseVideoListMapper : Function<HttpListResponse<HouseVideoResp>, HttpListResponse<HouseVideoResp>> {
    override fun apply(resp: HttpListResponse<HouseVideoResp>): HttpListResponse<HouseVideoResp> {
        val newHouseVideoList: ArrayList<HouseVideoResp> = arrayListOf()

        // For example, rows with fullUrl "a", "" and null leave only the "a" row.
        for (houseVideoResp in resp.rows) {
            if (!houseVideoResp.fullUrl.isNullOrEmpty()) {
                newHouseVideoList.add(houseVideoResp)
            }
        }

        // rows is replaced on the same response object, which is then returned.
        resp.rows = newHouseVideoList

        return resp
    }
}
