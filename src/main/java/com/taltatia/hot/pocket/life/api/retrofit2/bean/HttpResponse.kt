/*
 * Wraps one typed payload alongside the outcome fields.
 */
package com.taltatia.hot.pocket.life.api.retrofit2.bean

/**
 * 带单个结果（rows）的返回
 */
class HttpResponse<T> : BaseResponse() {
    /**
     * Declared val with a null default, so only deserialisation fills it.
     */
    val rows: T? = null
}
