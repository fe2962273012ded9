/*
 * Serializable, fully mutable company record. Its text fields default to empty strings, createDate
 * is a Long, and designNum, id and scheduleNum are Ints that default to zero.
 */
package com.taltatia.hot.pocket.life.api.resp

import java.io.Serializable

class RenovaCompResp : Serializable {
    var conulend: String = ""
    var compScale: String = ""
    var serviceArea: String = ""
    var conulstart: String = ""
    var compDesc: String = ""
    var comTime: String = ""
    var compAdd: String = ""
    var compname: String = ""
    var createDate: Long = 0
    var designNum: Int = 0
    var id: Int = 0
    var scheduleNum: Int = 0
    var complogo: String = ""
    var serviceRange: String = ""
}
