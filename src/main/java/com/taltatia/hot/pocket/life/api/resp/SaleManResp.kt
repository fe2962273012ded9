/*
 * Holds one sales person's profile as mutable properties that all start with non-null defaults,
 * and is Serializable so instances can go through Java serialization.
 */
package com.taltatia.hot.pocket.life.api.resp

import java.io.Serializable

class SaleManResp : Serializable {
    var id: Int = 0
    var birthday: String = ""
    var city: String = ""
    var openId: String = ""
    var remark: String = ""
    var password: String = ""
    var province: String = ""
    var street: String = ""
    var nickname: String = ""
    var email: String = ""
    var regHuanXin: Boolean = false
    var area: String = ""
    /**
     * The enum value and its display name are set separately, and nothing here keeps them in
     * agreement.
     */
    var userSexEnumValue: Int = 0
    var address: String = ""
    var salt: String = ""
    var mobile: String = ""
    /**
     * The region ids here are Int, while UserResp keeps them as String, so copying between the two
     * needs a conversion.
     */
    var areaIdentId: Int = 0
    var realname: String = ""
    var headImgUrl: String = ""
    var commentScore: Double = 0.0
    var salemanId: Int = 0
    var streetIdentId: Int = 0
    var lastLoginDate: Long = 0
    var enable: Boolean = false
    var createDate: Long = 0
    var cityIdentId: Int = 0
    var userSexName: String = ""
    var userTypeName: String = ""
    var provinceIdentId: Int = 0
    var userTypeEnumValue: Int = 0
    var commentTotal: Int = 0
    var username: String = ""
}
