/*
 * Serializable, mutable team record tied to a company through compId, with Int counts and ids, a
 * Long createDate and text fields that default to empty.
 */
package com.taltatia.hot.pocket.life.api.resp

import java.io.Serializable

class RenovaCompTeamResp : Serializable {

    var caseNum: Int = 0
    var compId: Int = 0
    var createDate: Long = 0
    var id: Int = 0
    var caseDesc: String = ""
    var caseLogo: String = ""
    var manDescribe: String = ""
    var manLogo: String = ""
    var manName: String = ""
    var manPhone: String = ""
    var manScale: String = ""

}
