/*
 * Holds one integral log entry and is not Serializable; summary is nullable, starts as a bare Any,
 * and needs a type check before use.
 */
package com.taltatia.hot.pocket.life.api.resp

class IntegralLogResp {
    var clientId: Int = 0
    var id: Int = 0
    var createDate: Long = 0
    var operation: String = ""
    var operationIntegralId: Int = 0
    var integral: Double = 0.0
    var summary: Any? = Any()
}
