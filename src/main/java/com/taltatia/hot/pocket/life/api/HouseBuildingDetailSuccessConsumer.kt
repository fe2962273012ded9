/*
 * Hands each successful house-building detail response, unchanged, to the listener given at
 * construction, and does nothing else with it.
 */
package com.taltatia.hot.pocket.life.api

import com.taltatia.hot.pocket.life.api.resp.HouseBuildingDetailResp

import io.reactivex.functions.Consumer

internal class HouseBuildingDetailSuccessConsumer(private val onSuccessListener: (resp: HouseBuildingDetailResp) -> Unit) : Consumer<HouseBuildingDetailResp> {
    override fun accept(resp: HouseBuildingDetailResp) {
        onSuccessListener(resp)
    }
}
