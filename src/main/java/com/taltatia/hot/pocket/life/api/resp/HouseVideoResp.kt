/*
 * Serializable bean holding one video's id, name, full URL and description.
 */
package com.taltatia.hot.pocket.life.api.resp

import java.io.Serializable

class HouseVideoResp : Serializable {
    var id: Long = 0
    var name: String = ""
    var fullUrl: String = ""
    var description: String = ""
}
