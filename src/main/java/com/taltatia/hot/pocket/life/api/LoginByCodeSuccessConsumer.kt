/*
 * Passes each UserResp from a successful code login straight to the listener, without sending any
 * event.
 */
package com.taltatia.hot.pocket.life.api

import com.taltatia.hot.pocket.life.api.resp.UserResp

import io.reactivex.functions.Consumer

internal class LoginByCodeSuccessConsumer(private val onSuccessListener: (userInfo: UserResp) -> Unit) : Consumer<UserResp> {
    override fun accept(userInfo: UserResp) {
        onSuccessListener(userInfo)
    }
}
