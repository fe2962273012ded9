/*
 * Holds one team member's profile as a Serializable object. Every field starts as an empty string,
 * zero or false, so an unset value never reads as null. Only the remark property has logic: its
 * getter picks a display value from remark, realname and username.
 */
package com.taltatia.hot.pocket.life.api.resp

import android.text.TextUtils
import java.io.Serializable

class UserTeamResp : Serializable {
    var address: String = ""
    var area: String = ""
    var areaIdentId: String = ""
    var birthday: String = ""
    var city: String = ""
    var cityIdentId: String = ""
    var createDate: String = ""
    var credentialsSalt: String = ""
    var distributionLevel = 0
    var email: String = ""
    var enable = false
    var headImgUrl: String = ""
    var id: String = ""
    var isDistribution = false
    var lastLoginDate: Long = 0
    var mobile: String = ""
    var nickname: String = ""
    var openId: String = ""
    var password: String = ""
    var province: String = ""
    var provinceIdentId: String = ""
    var realname: String = ""
    var regHuanXin = false
    // Falls back to the real name, then the user name, when no remark is set
    var remark: String = ""
        get() {
            if (!TextUtils.isEmpty(field)) return field
            // Example: if remark and realname are empty and username is "amy", the result is
            // "amy". If all three are empty, the result is the empty username.
            return if (!TextUtils.isEmpty(realname)) realname else username
        }
    var salt: String = ""
    var street: String = ""
    var streetIdentId: String = ""
    var teamUpId: String = ""
    var userSexEnumValue: String = ""
    var userSexName: String = ""
    var userTypeEnumValue: String = ""
    var userTypeName: String = ""
    var username: String = ""
}
