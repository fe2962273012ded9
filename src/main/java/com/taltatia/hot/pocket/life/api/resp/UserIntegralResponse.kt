/*
 * Adds two integer counts to the common success, code and msg fields.
 */
package com.taltatia.hot.pocket.life.api.resp

import com.taltatia.hot.pocket.life.api.retrofit2.bean.BaseResponse

/**
 * 积分信息：rows 为积分，newIntegral 为今日新增积分
 */
class UserIntegralResponse : BaseResponse() {
    var rows: Int = 0
    var newIntegral: Int = 0
}
