/*
 * Serializable, mutable holder of Int ids and an order, a Long time and two strings.
 */
package com.taltatia.hot.pocket.life.api.resp

import java.io.Serializable

class RenovaCompCaseResp : Serializable {

    var caseOrder: Int = 0
    var compId: Int = 0
    var createDate: Long = 0
    var id: Int = 0
    var teamId: Int = 0
    var caseDesc: String = ""
    var caseLogo: String = ""

}
