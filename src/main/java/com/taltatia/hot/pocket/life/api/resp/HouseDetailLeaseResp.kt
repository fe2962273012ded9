/*
 * Serializable holder for a house's lease terms and utility readings, with numeric fields starting
 * at zero; publishDate starts as a plain Any object, so its real type depends on what fills it.
 */
package com.taltatia.hot.pocket.life.api.resp

import java.io.Serializable

//房屋租赁详情
class HouseDetailLeaseResp : Serializable {

    var checkIn: String = ""
    var createDate: Long = 0
    var electricDegree: Double = 0.toDouble()
    var gasDegree: Double = 0.toDouble()
    var heatingDegree: Double = 0.toDouble()
    var houseId: Int = 0
    var id: Int = 0
    var leaseMonthCount: Int = 0
    var nowStatus: String = ""
    var parking: String = ""
    var payMethod: String = ""
    var publishDate: Any = Any()
    var updateDate: Long = 0
    var waterDegree: Double = 0.toDouble()
}
