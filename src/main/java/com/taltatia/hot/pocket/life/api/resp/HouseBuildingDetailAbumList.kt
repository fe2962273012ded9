/*
 * Serializable named photo album that groups PhotoResp items; the list starts empty.
 */
package com.taltatia.hot.pocket.life.api.resp

import java.io.Serializable

class HouseBuildingDetailAbumList : Serializable {
    var name: String = ""
    var photoList: ArrayList<PhotoResp> = ArrayList()
}
