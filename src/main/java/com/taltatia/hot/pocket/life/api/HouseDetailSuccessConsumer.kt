/*
 * Unpacks a successful house detail response into five separate listener arguments, so the
 * receiver never handles HouseDetailResp itself.
 */
package com.taltatia.hot.pocket.life.api

import com.taltatia.hot.pocket.life.api.resp.HouseDetailLeaseResp
import com.taltatia.hot.pocket.life.api.resp.HouseDetailResp
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.api.resp.PhotoResp
import com.taltatia.hot.pocket.life.api.resp.SaleManResp

import io.reactivex.functions.Consumer

internal class HouseDetailSuccessConsumer(private val onSuccessListener: (
        photoList: ArrayList<PhotoResp>,
        saleman: SaleManResp?,
        houseDetailInfo: HouseResp?,
        houseLease: HouseDetailLeaseResp?,
        collectionId: Int) -> Unit) : Consumer<HouseDetailResp> {

    override fun accept(resp: HouseDetailResp) {
        // Argument order must match the listener type: photos, saleman, house, lease,
        // collectionId; saleman, house and houseLease may be null and are passed on as they are.
        onSuccessListener(
                resp.photoList,
                resp.saleman,
                resp.house,
                resp.houseLease,
                resp.collectionId)
    }
}
