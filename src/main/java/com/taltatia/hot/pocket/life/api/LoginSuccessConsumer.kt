/*
 * Gives the logged-in user to the listener, then sends a UserInfoChangeEvent on RxBus.
 */
package com.taltatia.hot.pocket.life.api

import com.milavio.android.support.reactivex.RxBus
import com.taltatia.hot.pocket.life.api.resp.UserResp
import com.taltatia.hot.pocket.life.bean.event.UserInfoChangeEvent

import io.reactivex.functions.Consumer

internal class LoginSuccessConsumer(private val onSuccessListener: (userInfo: UserResp) -> Unit) : Consumer<UserResp> {
    override fun accept(userInfo: UserResp) {
        onSuccessListener(userInfo)
        // The event is sent after the listener returns, so if the listener throws, no event is
        // sent.
        RxBus.send(UserInfoChangeEvent())
    }
}
