/*
 * Holds the common outcome fields that the response classes extend.
 */
package com.taltatia.hot.pocket.life.api.retrofit2.bean

import com.google.gson.annotations.SerializedName

/**
 * 返回结果基类：isSuccess 决定成败，失败时 code 与 msg 说明原因
 */
open class BaseResponse {
    /**
     * Accepts either success or isSuccess as the JSON key.
     */
    @SerializedName(value = "success", alternate = ["isSuccess"])
    var isSuccess: Boolean = false
    var code: Int = 0
    var msg: String = ""
}
