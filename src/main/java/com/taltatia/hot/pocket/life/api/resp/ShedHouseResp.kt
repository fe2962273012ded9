/*
 * Holds one record decoded by fastjson from a JSON object, as a flat set of mutable properties
 * with no behaviour of its own. Each property carries a @JSONField whose name equals the property
 * name, so JSON keys and Kotlin names match one to one, and renaming a property alone does not
 * change its wire key. Every property has an initializer, which gives Kotlin a no-argument
 * constructor that fastjson can instantiate before it assigns the keys it finds. Keys missing from
 * the input keep 0, false or the empty string. Implementing Serializable lets a whole instance
 * travel through Java serialization.
 */
package com.taltatia.hot.pocket.life.api.resp

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping any property changes it, and deserializing bytes written by the old shape then
 * throws InvalidClassException.
 */
class ShedHouseResp : Serializable {

    /**
     * Integer properties such as this default to 0, so a reader cannot tell an absent key from an
     * explicit zero.
     */
    @JSONField(name = "balconyNumber")
    var balconyNumber: Int = 0

    @JSONField(name = "bargainTotal")
    var bargainTotal: Int = 0

    @JSONField(name = "bedRoomNumber")
    var bedRoomNumber: Int = 0

    @JSONField(name = "buildingId")
    var buildingId: Int = 0

    @JSONField(name = "clientId")
    var clientId: Int = 0

    @JSONField(name = "collectionTotal")
    var collectionTotal: Int = 0

    /**
     * createDate is a Long, while updateDate further down is a String, so comparing the two needs
     * a conversion first. The Long also holds numbers beyond the Int range used by the other
     * numeric properties.
     */
    @JSONField(name = "createDate")
    var createDate: Long = 0

    /**
     * This Int code comes with a matching decorationTypeName String below. The code and the name
     * arrive as separate keys, so nothing here keeps them consistent with each other.
     */
    @JSONField(name = "decorationTypeEnumValue")
    var decorationTypeEnumValue: Int = 0

    @JSONField(name = "depositMonthCount")
    var depositMonthCount: Int = 0

    @JSONField(name = "floorNumber")
    var floorNumber: Int = 0

    @JSONField(name = "floorTotal")
    var floorTotal: Int = 0

    @JSONField(name = "handleSubscription")
    var handleSubscription: Int = 0

    /**
     * Booleans default to false, so a missing hasElevator key reads the same as an explicit false.
     */
    @JSONField(name = "hasElevator")
    var hasElevator: Boolean = false

    @JSONField(name = "houseEquipEnumValue")
    var houseEquipEnumValue: Int = 0

    @JSONField(name = "houseTypeEnumValue")
    var houseTypeEnumValue: Int = 0

    @JSONField(name = "id")
    var id: Int = 0

    @JSONField(name = "includeStore")
    var includeStore: Boolean = false

    @JSONField(name = "innerSquare")
    var innerSquare: Int = 0

    @JSONField(name = "kind")
    var kind: Int = 0

    @JSONField(name = "kitchenRoomNumber")
    var kitchenRoomNumber: Int = 0

    @JSONField(name = "leakageWater")
    var leakageWater: Boolean = false

    @JSONField(name = "lease")
    var lease: Int = 0

    @JSONField(name = "leaseGroup")
    var leaseGroup: Int = 0

    @JSONField(name = "leasePriceMonth")
    var leasePriceMonth: Int = 0

    @JSONField(name = "leaseType")
    var leaseType: Int = 0

    @JSONField(name = "livingRoomNumber")
    var livingRoomNumber: Int = 0

    @JSONField(name = "mortgageBank")
    var mortgageBank: Int = 0

    @JSONField(name = "orientationsEnumValue")
    var orientationsEnumValue: Int = 0

    @JSONField(name = "parkingNumber")
    var parkingNumber: Int = 0

    @JSONField(name = "prePayMonthCount")
    var prePayMonthCount: Int = 0

    @JSONField(name = "premisesPermit")
    var premisesPermit: Boolean = false

    @JSONField(name = "propertySetFlag")
    var propertySetFlag: Boolean = false

    @JSONField(name = "propertyYear")
    var propertyYear: Int = 0

    @JSONField(name = "recommend")
    var recommend: Boolean = false

    @JSONField(name = "source")
    var source: Int = 0

    @JSONField(name = "square")
    var square: Int = 0

    @JSONField(name = "squarePrice")
    var squarePrice: Int = 0

    @JSONField(name = "statusEnumValue")
    var statusEnumValue: Int = 0

    @JSONField(name = "toiletNumber")
    var toiletNumber: Int = 0

    @JSONField(name = "totalPrice")
    var totalPrice: Int = 0

    @JSONField(name = "verify")
    var verify: Int = 0

    /**
     * From here on the properties are Strings defaulting to "", which keeps them non-null when a
     * key is absent. Callers see an empty value and a missing key identically.
     */
    @JSONField(name = "salesIntentionName")
    var salesIntentionName: String = ""

    @JSONField(name = "offlineReason")
    var offlineReason: String = ""

    @JSONField(name = "storeSquare")
    var storeSquare: String = ""

    @JSONField(name = "elevatorRatio")
    var elevatorRatio: String = ""

    @JSONField(name = "orientationsName")
    var orientationsName: String = ""

    @JSONField(name = "taxes")
    var taxes: String = ""

    @JSONField(name = "verifyReason")
    var verifyReason: String = ""

    @JSONField(name = "buildNumber")
    var buildNumber: String = ""

    /**
     * Unlike the Int decorationTypeEnumValue above, this code is typed String, as are five more
     * *EnumValue properties further down. Comparing them with the Int codes needs a conversion.
     */
    @JSONField(name = "houseStructureEnumValue")
    var houseStructureEnumValue: String = ""

    @JSONField(name = "number")
    var number: String = ""

    @JSONField(name = "buildingTypeName")
    var buildingTypeName: String = ""

    @JSONField(name = "coverImage")
    var coverImage: String = ""

    @JSONField(name = "propertyOwnerName")
    var propertyOwnerName: String = ""

    @JSONField(name = "decorationDate")
    var decorationDate: String = ""

    @JSONField(name = "keyword")
    var keyword: String = ""

    @JSONField(name = "houseStructureName")
    var houseStructureName: String = ""

    @JSONField(name = "area")
    var area: String = ""

    @JSONField(name = "heatingEnumValue")
    var heatingEnumValue: String = ""

    @JSONField(name = "leaseGroupName")
    var leaseGroupName: String = ""

    @JSONField(name = "salesIntentionEnumValue")
    var salesIntentionEnumValue: String = ""

    @JSONField(name = "parkingPrice")
    var parkingPrice: String = ""

    @JSONField(name = "sellingPoint")
    var sellingPoint: String = ""

    @JSONField(name = "buildingName")
    var buildingName: String = ""

    @JSONField(name = "decorationTypeName")
    var decorationTypeName: String = ""

    @JSONField(name = "propertyTypeEnumValue")
    var propertyTypeEnumValue: String = ""

    @JSONField(name = "giveSquare")
    var giveSquare: String = ""

    @JSONField(name = "propertyTypeName")
    var propertyTypeName: String = ""

    /**
     * Kept as text, unlike the Long createDate, so its format is whatever the JSON supplied and
     * nothing here parses it.
     */
    @JSONField(name = "updateDate")
    var updateDate: String = ""

    @JSONField(name = "houseEquipName")
    var houseEquipName: String = ""

    @JSONField(name = "description")
    var description: String = ""

    @JSONField(name = "publicSquare")
    var publicSquare: String = ""

    @JSONField(name = "remark")
    var remark: String = ""

    @JSONField(name = "buildDate")
    var buildDate: String = ""

    @JSONField(name = "publicDate")
    var publicDate: String = ""

    @JSONField(name = "propertyHandleDate")
    var propertyHandleDate: String = ""

    @JSONField(name = "title")
    var title: String = ""

    @JSONField(name = "heatingName")
    var heatingName: String = ""

    @JSONField(name = "publicSale")
    var publicSale: String = ""

    @JSONField(name = "coverThumb")
    var coverThumb: String = ""

    @JSONField(name = "tradingStateName")
    var tradingStateName: String = ""

    @JSONField(name = "leaseTypeName")
    var leaseTypeName: String = ""

    @JSONField(name = "defectDescription")
    var defectDescription: String = ""

    @JSONField(name = "statusName")
    var statusName: String = ""

    @JSONField(name = "trafficDesc")
    var trafficDesc: String = ""

    @JSONField(name = "downPaymentInfo")
    var downPaymentInfo: String = ""

    @JSONField(name = "illuminationHouse")
    var illuminationHouse: String = ""

    @JSONField(name = "houseTypeName")
    var houseTypeName: String = ""

    /**
     * tradingStateId is a String although id and buildingId are Int, so matching it against those
     * needs a conversion.
     */
    @JSONField(name = "tradingStateId")
    var tradingStateId: String = ""

    @JSONField(name = "houseTypeDesc")
    var houseTypeDesc: String = ""

    @JSONField(name = "buildingTypeEnumValue")
    var buildingTypeEnumValue: String = ""

    @JSONField(name = "propertyOwnerEnumValue")
    var propertyOwnerEnumValue: String = ""

    @JSONField(name = "age")
    var age: String = ""

    /**
     * Like every date-like String here, lastTradingDate is kept unparsed and stays "" when the key
     * is absent.
     */
    @JSONField(name = "lastTradingDate")
    var lastTradingDate: String = ""

}
