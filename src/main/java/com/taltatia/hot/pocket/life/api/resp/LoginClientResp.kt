/*
 * A mutable holder whose fields stay at zero when the reply omits them.
 */
package com.taltatia.hot.pocket.life.api.resp

/**
 * 登录返回的客户信息
 */
class LoginClientResp {
    var id: Int = 0
    var integral: Double = 0.0
    var consumeIntegral: Double = 0.0
}
