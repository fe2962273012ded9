/*
 * Response for a house detail request that bundles the house, its lease data, photos and
 * salesperson; the nested objects may stay null, while photoList starts empty.
 */
package com.taltatia.hot.pocket.life.api.resp

import com.taltatia.hot.pocket.life.api.retrofit2.bean.BaseResponse

import java.util.ArrayList

//房屋详情返回
class HouseDetailResp : BaseResponse() {

    var collectionId: Int = 0
    var house: HouseResp? = null
    var houseLease: HouseDetailLeaseResp? = null
    var photoList: ArrayList<PhotoResp> = arrayListOf()
    var saleman:SaleManResp?=null
}
