/*
 * Extends BaseResponse with the logged-in client, a login token, and the user reached through the
 * nullable userLoginInfo wrapper.
 */
package com.taltatia.hot.pocket.life.api.resp

import com.google.gson.annotations.SerializedName
import com.taltatia.hot.pocket.life.api.retrofit2.bean.BaseResponse

class LoginResp : BaseResponse() {
    var client: LoginClientResp? = null

    @SerializedName("userLoginInfo")
    var userLoginInfo: UserLoginInfo? = null

    var loginToken: String = ""

    class UserLoginInfo {
        var user: UserResp? = null
    }
}
