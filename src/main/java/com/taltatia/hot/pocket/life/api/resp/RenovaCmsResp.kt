/*
 * Serializable item whose properties can be read from outside but have no public setters, so
 * outside code cannot change them.
 */
package com.taltatia.hot.pocket.life.api.resp

import java.io.Serializable

class RenovaCmsResp : Serializable {

    val cmsLogo: String = ""
    val cmsCategoryName: String = ""
    val title: String = ""
    var cmsCategoryId: Int = 0
        private set
    var createDate: Long = 0
        private set
    var id: Int = 0
        private set
    val updateDate: String = ""
}
