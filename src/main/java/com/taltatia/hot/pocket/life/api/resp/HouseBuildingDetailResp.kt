/*
 * Extends BaseResponse with a building, a salesperson and its albums; building and saleman may
 * stay null, and albumList starts empty.
 */
package com.taltatia.hot.pocket.life.api.resp

import com.taltatia.hot.pocket.life.api.retrofit2.bean.BaseResponse

class HouseBuildingDetailResp : BaseResponse() {
    var building: HouseBuildingResp? = null
    var saleman: SaleManResp? = null
    var albumList: ArrayList<HouseBuildingDetailAbumList> = ArrayList()
}
