/*
 * Holds a user's account, profile, region and point totals as mutable properties with non-null
 * defaults, and is Serializable for Java serialization. Its toString builds a readable one-line
 * dump of the profile fields by string templating.
 */
package com.taltatia.hot.pocket.life.api.resp

import java.io.Serializable

class UserResp : Serializable {
    var id: Int = 0
    var openId: String = ""
    var username: String = ""
    var salt: String = ""
    var password: String = ""
    var nickname: String = ""
    var realname: String = ""
    var mobile: String = ""
    var address: String = ""
    var email: String = ""
    var userTypeEnumValue: Int = 0
    var userTypeName: String = ""
    var userSexEnumValue: Int = 0
    var userSexName: String = ""
    var headImgUrl: String = ""
    var birthday: String = ""
    var remark: String = ""
    var province: String = ""
    /**
     * The region ids are Strings here, unlike the Int ids in SaleManResp, and each starts as an
     * empty string.
     */
    var provinceIdentId: String = ""
    var city: String = ""
    var cityIdentId: String = ""
    var area: String = ""
    var areaIdentId: String = ""
    var street: String = ""
    var streetIdentId: String = ""
    var enable: Boolean = false
    /**
     * lastLoginDate is a String while createDate is a Long, so the two dates need different
     * handling when compared or formatted.
     */
    var lastLoginDate: String = ""
    var createDate: Long = 0
    var regHuanXin: Boolean = false
    /**
     * credentialsSalt is a separate property from salt, and nothing here derives one from the
     * other.
     */
    var credentialsSalt: String = ""
    var loginToken: String = ""
    var clientId: Int = 0
    /**
     * The point totals are Double, so toString prints them in Kotlin's Double form, for example
     * 0.0.
     */
    var integral: Double = 0.0
    var consumeIntegral: Double = 0.0

    /**
     * A new property appears in this output only if it is also added to this template by hand.
     * The password, salts and login token are left out, so a logged user shows no credentials.
     */
    override fun toString(): String {
        // String fields are wrapped in single quotes and numeric or Boolean ones are not, so a new
        // instance prints id=0, userTypeEnumValue=0 and enable=false.
        return "UserResp(id=$id, openId='$openId', username='$username', nickname='$nickname', realname='$realname', mobile='$mobile', address='$address', email='$email', userTypeEnumValue=$userTypeEnumValue, userTypeName='$userTypeName', userSexEnumValue=$userSexEnumValue, userSexName='$userSexName', headImgUrl='$headImgUrl', birthday='$birthday', remark='$remark', province='$province', provinceIdentId='$provinceIdentId', city='$city', cityIdentId='$cityIdentId', area='$area', areaIdentId='$areaIdentId', street='$street', streetIdentId='$streetIdentId', enable=$enable, lastLoginDate='$lastLoginDate', createDate=$createDate, regHuanXin=$regHuanXin, clientId=$clientId, integral=$integral, consumeIntegral=$consumeIntegral)"
    }

}
