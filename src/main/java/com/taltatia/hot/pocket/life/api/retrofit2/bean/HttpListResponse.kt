/*
 * Wraps a list payload alongside the common outcome fields.
 */
package com.taltatia.hot.pocket.life.api.retrofit2.bean

/**
 * 带列表结果（rows）的返回
 */
class HttpListResponse<T> : BaseResponse() {
    /**
     * Starts as an empty list, not null, when the JSON has no rows.
     */
    var rows: ArrayList<T> = ArrayList()
}
