/*
 * Passes each Throwable from a failed login stream, along with the code and msg listener, to
 * BaseApiManager.postApiError.
 */
package com.taltatia.hot.pocket.life.api

import com.taltatia.hot.pocket.life.api.retrofit2.BaseApiManager

import io.reactivex.functions.Consumer

internal class LoginFailConsumer(private val onFailListener: (code: Int, msg: String) -> Unit) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        BaseApiManager.postApiError(onFailListener, throwable)
    }
}
