/*
 * Callback contract for a request: the result on success, or an error code and message on failure.
 */
package com.taltatia.hot.pocket.life.api.retrofit2.listener

interface HttpRequestListener<T> {
    fun onSuccess(result: T)

    fun onError(code: Int, msg: String)
}
