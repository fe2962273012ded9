/*
 * Holds one house listing as a flat set of mutable properties that Gson fills from JSON, covering
 * sale and lease prices, room counts, floors, coordinates, and many paired enum values and display
 * names. The only behavior is getLocalTitle, which returns the stored title or builds a short one
 * from the listing's own fields. No field is checked or kept consistent with any other field here.
 */
package com.taltatia.hot.pocket.life.api.resp

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property has an initializer, so Kotlin generates a no-argument constructor. Gson uses it,
 * so keys missing from the JSON keep these defaults (0, 0.0, false or ""). Serializable allows
 * instances to go through Java serialization.
 */
class HouseResp : Serializable {
    /**
     * Gson writes this field under "collctionId". When reading, it accepts either "collctionId" or
     * "collectionId", and if both are present, the one that appears last in the JSON wins.
     */
    @SerializedName(alternate = ["collectionId"], value = "collctionId")
    var collectionId: Long = 0
    var kind: Int = 0
    var reserveId: Long = 0
    var browseHistoryId: Long = 0
    var houseStructureName: String = ""
    var leaseGroup: String = ""
    var illuminationHouse: String = ""
    var statusName: String = ""
    var propertyHandleDate: Long = 0
    var leaseTypeName: String = ""
    var leaseType: Int = 0
    var parkingPrice: String = ""
    var taxes: String = ""
    var orientationsEnumValue: Int = 0
    var houseEquipEnumValue: Int = 0
    var buildingName: String = ""
    var bedRoomNumber: Int = 0
    var propertyYear: Int = 0
    var verifyReason: String = ""
    var salesIntentionName: String = ""
    var parkingNumber: Int = 0
    var createDate: Long = 0
    var publicDate: String = ""
    var publicSale: Boolean = false
    var trafficDesc: String = ""
    var buildNumber: String = ""
    var houseTypeDesc: String = ""
    var heatingName: String = ""
    var decorationTypeName: String = ""
    var buildingTypeName: String = ""
    var collectionTotal: Int = 0
    var lastTradingDate: String = ""
    var coverThumb: String = ""
    var defectDescription: String = ""
    var innerSquare: Double = 0.0
    var updateDate: Long = 0
    var houseTypeName: String = ""
    var houseStructureEnumValue: String = ""
    var buildingId: Int = 0
    var premisesPermit: Boolean = false
    var storeSquare: String = ""
    var offlineReason: String = ""
    var decorationDate: String = ""
    var title: String = ""
    var salesIntentionEnumValue: String = ""
    var squarePrice: Double = 0.0
    var recommend: Boolean = false
    var kitchenRoomNumber: Int = 0
    var toiletNumber: Int = 0
    var heatingEnumValue: String = ""
    var orientationsName: String = ""
    var prePayMonthCount: Int = 0
    var description: String = ""
    var propertyOwnerEnumValue: String = ""
    var area: String = ""
    var verify: Int = 0
    var mortgageBank: Int = 0
    var decorationTypeEnumValue: Int = 0
    var balconyNumber: Int = 0
    var elevatorRatio: String = ""
    var id: Int = 0
    var remark: String = ""
    var buildDate: Long = 0
    var floorNumber: Int = 0
    var longitude: Double = 0.0
    var sellingPoint: String = ""
    var lease: Int = 0
    var buildingTypeEnumValue: String = ""
    var source: Int = 0
    var leakageWater: Boolean = false
    var leasePriceMonth: Double = 0.0
    var handleSubscription: Int = 0
    var propertyOwnerName: String = ""
    var latitude: Double = 0.0
    var propertyTypeName: String = ""
    var totalPrice: Double = 0.0
    var number: String = ""
    var downPaymentInfo: String = ""
    var propertyTypeEnumValue: String = ""
    var coverImage: String = ""
    var leaseGroupName: String = ""
    var keyword: String = ""
    /**
     * Only the whole part of this area appears in the built title, because getLocalTitle truncates
     * it with toInt().
     */
    var square: Double = 0.0
    var livingRoomNumber: Int = 0
    var tradingStateName: String = ""
    var bargainTotal: Int = 0
    var clientId: String = ""
    var includeStore: Boolean = false
    var houseEquipName: String = ""
    var usageType: Int = 0
    var floorTotal: Int = 0
    var tradingStateId: String = ""
    var propertySetFlag: Boolean = false
    var hasElevator: Boolean = false
    var age: String = ""
    var depositMonthCount: Int = 0
    var statusEnumValue: Int = 0
    var houseTypeEnumValue: Int = 0

    // Without a title, builds one from the area, room counts and orientation
    fun getLocalTitle(): String {
        // TextUtils.isEmpty is true for null as well as "". A null that Gson writes into this
        // non-null property therefore falls through to the built title instead of being returned.
        if (!TextUtils.isEmpty(this.title)) {
            return this.title
        }
        // Example: square 89.6, bedRoomNumber 3 and livingRoomNumber 2 give "89m²/3室2厅". The area
        // is truncated, not rounded.
        val sb = StringBuilder(this.square.toInt().toString() + "m²/" + this.bedRoomNumber + "室" + this.livingRoomNumber + "厅")
        // The orientation segment is added only when a name exists, so the title never ends with a
        // bare "/". With orientationsName "南北", the example becomes "89m²/3室2厅/南北".
        if (!TextUtils.isEmpty(this.orientationsName)) {
            sb.append("/")
            sb.append(this.orientationsName)
        }
        return sb.toString()
    }
}
