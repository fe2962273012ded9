package com.taltatia.hot.pocket.life.api

import com.taltatia.hot.pocket.life.api.resp.HouseDetailAddrResp
import com.taltatia.hot.pocket.life.api.resp.HouseDetailInfoResp
import com.taltatia.hot.pocket.life.api.resp.HouseDetailPhotoResp
import com.taltatia.hot.pocket.life.api.resp.HouseDetailResp
import com.taltatia.hot.pocket.life.api.resp.HouseDetailSalemanResp

import io.reactivex.functions.Consumer

/**
 * Splits the reply into parts; each may be null and is passed unchecked.
 */
internal class HouseDetailSuccessConsumer<T>(private val onSuccessListener: (
        photoList: List<HouseDetailPhotoResp>?,
        saleman: HouseDetailSalemanResp?,
        houseDetailInfo: HouseDetailInfoResp?,
        houseLease: HouseDetailAddrResp?,
        collectionId: String?) -> Unit) : Consumer<HouseDetailResp> {

    override fun accept(resp: HouseDetailResp) {
        // Argument order must match the listener signature; resp.house fills houseDetailInfo.
        onSuccessListener(
                resp.photoList,
                resp.saleman,
                resp.house,
                resp.houseLease,
                resp.collectionId)
    }
}
