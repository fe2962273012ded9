/*
 * Serializable data holder for one building or estate record, with every field given a non-null
 * default so an unset value reads as empty, zero, false or a placeholder text. The derived addres
 * property is the only logic: it joins the region parts and the street address into one display
 * string.
 */
package com.taltatia.hot.pocket.life.api.resp

import android.text.TextUtils

import java.io.Serializable

class HouseBuildingResp : Serializable {

    var address: String = ""
    var area: String = ""
    var averagePrice: Int = 0
    var bedRoomNumber: String = ""
    var buildDate: Long = 0
    var buildType: String = ""
    var buildingSquare: String = ""
    var buildingState: String = ""
    var buildingStateName: String = ""
    var buildingType: String = ""
    var buildingTypeName: String = ""
    var city: String = ""
    var community: String = ""
    var coverAreaSquare: String = ""
    var coverImage: String = ""
    var coverThumb: String = ""
    var cityIdentId: Int = 0
    var provinceIdentId: Int = 0
    var areaIdentId: Int = 0
    var streetIdentId: Int = 0
    /**
     * Coordinates default to 0.0, so an unset position cannot be told apart from a real point at
     * zero.
     */
    var longitude: Double = 0.toDouble()
    var latitude: Double = 0.toDouble()
    var createDate: Long = 0
    var deliverDate: Long = 0
    var description: String = ""
    /**
     * Like the other fields sharing this default, it holds placeholder text rather than empty, so
     * an emptiness check on it is false until a value is set.
     */
    var developer: String = "未知"
    var dislikeBuilding: String = ""
    var electricMethod: String = ""
    var greeningRate: String = ""//绿化率
    var houseTypeDesc: String = ""
    var householdCount: String = "未知"
    var id: Int = 0
    var intoAccount: Boolean = false//是否入账
    var isNew: Boolean = false//是否含有新房
    var managerTypeEnumValue: String = ""
    var managerTypeName: String = "未知"//物业管理类型
    var middleSchool: String = "未知"
    var name: String = ""//房屋名称
    var parkDesc: String = "未知"//车位
    var parkRatio: String = "未知"//停车位比
    /**
     * Kept as text, so its numeric default is the string "0.0" and must be parsed before any
     * arithmetic.
     */
    var plotRatio: String = "0.0"//容积率
    var primarySchool: String = "未知"//小学
    var propertyCompany: String = ""//物业公司
    var propertyCosts: String = ""//物业费用
    var propertyType: String = ""//产权型号
    var propertyYear: String = ""//产权年
    var province: String = ""//省份
    var publicDate: Long = 0
    var recommend: Boolean = false//是否推荐
    var remark: String = ""
    var saleAddress: String = "未知"//售楼地址
    var salemanId: Int = 0
    var source: Int = 0
    var square: String = ""//占地面积
    var street: String = ""//街道
    var verify: Int = 0
    var verifyReason: String = ""
    var warmMethod: String = ""
    var waterMethod: String = ""
    /**
     * 点赞数
     */
    var favorNum: Int = 0
    /**
     * 查看数
     */
    var clickNum: Int = 0
    var searchNum: Int = 0
    var sellNum: Int = 0
    /**
     * Joins province, city, area, street and the address field in that order with no separator,
     * skipping any part that is null or empty; for example province "P", city "", area "A", street
     * "S" and address "N" give "PASN", and all-empty parts give "".
     */
    val addres: String
        get() {
            // This local shadows the address property, which is why the property is read through
            // this.address below.
            var address = ""
            if (!TextUtils.isEmpty(province))
                address = address + province
            if (!TextUtils.isEmpty(city))
                address = address + city
            if (!TextUtils.isEmpty(area))
                address = address + area
            if (!TextUtils.isEmpty(street))
                address = address + street
            if (!TextUtils.isEmpty(this.address))
                address = address + this.address

            return address
        }
}
