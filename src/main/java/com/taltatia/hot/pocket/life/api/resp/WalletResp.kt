package com.taltatia.hot.pocket.life.api.resp

import java.io.Serializable

class WalletResp : Serializable {

    var id: Int = 0
    var allMoney: Double = 0.toDouble()
    var withMoney: Double = 0.toDouble()
    var supMoney: Double = 0.toDouble()
    var userId: Int = 0
    var createDate: Long = 0
    /**
     * Typed Any? so any value can be held; it starts as null, so a new wallet stays serializable.
     */
    var updateDate: Any? = null

}
