/*
 * Holds one housing listing's location, pricing, status, media and amenity fields as a mutable,
 * Java-serializable bean. Every property starts at zero, false or an empty string, so a new
 * instance carries no nulls.
 */
package com.taltatia.hot.pocket.life.api.resp

import java.io.Serializable

class HouseRankResp : Serializable {
    var averagePrice: Double = 0.0
    var cityIdentId: Int = 0
    var areaIdentId: Int = 0
    var streetIdentId: Int = 0
    var provinceIdentId: Int = 0
    var recommend: Boolean = false
    var isNew: Boolean = false
    var intoAccount: Boolean = false
    var verify: Int = 0
    var id: Int = 0
    var name: String = ""
    var longitude: Double = 0.0
    var latitude: Double = 0.0
    /**
     * buildDate and createDate are Long values, while publicDate and deliverDate further down are
     * plain strings, so date handling differs from field to field.
     */
    var buildDate: Long = 0
    var salemanId: Int = 0
    var houseTypeDesc: String = ""
    var buildingSquare: String = ""
    var bedRoomNumber: String = ""
    var square: String = ""
    var address: String = ""
    var source: Int = 0
    var description: String = ""
    var remark: String = ""
    var province: String = ""
    var city: String = ""
    var area: String = ""
    var street: String = ""
    var verifyReason: String = ""
    var managerTypeEnumValue: String = ""
    var managerTypeName: String = ""
    var createDate: Long = 0
    var community: String = ""
    var coverImage: String = ""
    var coverThumb: String = ""

    var parkRatio: Int = 0
    var saleAddress: String = ""
    var buildingType: String = ""
    var buildingState: String = ""

    /**
     * These counters are strings rather than numbers, so callers must parse them before comparing
     * or summing them, and an empty string is the unset default.
     */
    var clickNum: String = ""
    var favorNum: String = ""
    var sellNum: String = ""
    var searchNum: String = ""

    var publicDate: String = ""
    var propertyType: String = ""
    var deliverDate: String = ""
    var plotRatio: String = ""
    var propertyYear: String = ""
    var greeningRate: String = ""
    var householdCount: String = ""
    var propertyCosts: String = ""
    var parkDesc: String = ""
    var warmMethod: String = ""
    var waterMethod: String = ""
    var electricMethod: String = ""

    var buildType: String = ""
    var propertyCompany: String = ""

    var dislikeBuilding: String = ""
    var coverAreaSquare: String = ""

    /**
     * Pairs with buildingType and buildingState above, but nothing in this class keeps each code
     * and its name in step.
     */
    var buildingTypeName: String = ""
    var buildingStateName: String = ""

    var developer: String = ""
    var primarySchool: String = ""
    var middleSchool: String = ""
}
