/*
 * Commission record for a user, with its amount, type, state, level and ids; unlike its neighbours
 * it is not Serializable.
 */
package com.taltatia.hot.pocket.life.api.resp

class CommisionResp {
    var commisionMoney: Double = 0.toDouble()
    var userName: String = ""
    /**
     * Starts as a fresh Any object rather than null, although null is allowed.
     */
    var updateDate: Any? = Any()
    var commisionType: Int = 0
    var commisionState: String = ""
    var commisionObjId: Int = 0
    var commisionLevel: String = ""
    var createDate: Long = 0
    var id: Int = 0
    var userId: Int = 0
}
