/*
 * Maps a recommendation record read by Gson into public mutable properties that default to zero or
 * empty strings.
 */
package com.taltatia.hot.pocket.life.api.resp

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class RecomendRecordResp {
    var allComision: Int = 0
    var clientId: String = ""
    var confirmDate: Long = 0
    var createDate: Long = 0

    /**
     * Gson fills houseAdd from either the houseAdd key or the renovaAdd key, so one class reads
     * both record shapes. housePrice and houseRoomName are mapped the same way.
     */
    @SerializedName(value = "houseAdd", alternate = ["renovaAdd"])
    var houseAdd: String = ""

    @SerializedName(value = "housePrice", alternate = ["renovaPrice"])
    var housePrice: String = ""
    var houseRenova: String = ""
    var houseRenovaName: String = ""
    var houseRoom: String = ""

    @SerializedName(value = "houseRoomName", alternate = ["renovaHouseName"])
    var houseRoomName: String = ""
    var houseSquare: String = ""
    var id: Int = 0
    var kind: Int = 0
    // Falls back to the address, room and renovation names when no name is set
    var name: String = ""
        get() = if (TextUtils.isEmpty(field)) {
            // For example, houseAdd "A", houseRoomName "2" and houseRenovaName "B" give "A 2 B".
            // Empty parts still keep their spaces.
            houseAdd + " " + houseRoomName + " " + houseRenovaName
        } else field
    var phone: String = ""
    var recomendLevel: String = ""

    var recomendRemark: String = ""

    var recomendStatus: String = ""
    var succesDate: Long = 0
    var updateDate: String = ""

    var userId: Int = 0
    var userName: String = ""

}
