/*
 * Passes the response's rows value to the listener as the integral argument, and newIntegral as
 * the second argument.
 */
package com.taltatia.hot.pocket.life.api

import com.taltatia.hot.pocket.life.api.resp.UserIntegralResponse

import io.reactivex.functions.Consumer

 internal class UserIntegralInfoSuccessConsumer(private val onSuccessListener: (integral: Int, newIntegral: Int) -> Unit) : Consumer<UserIntegralResponse> {
    override fun accept(resp: UserIntegralResponse) {
        onSuccessListener(resp.rows, resp.newIntegral)
    }
}
