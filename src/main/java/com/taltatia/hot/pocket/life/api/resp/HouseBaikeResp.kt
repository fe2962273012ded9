/*
 * Serializable article entry holding an id, a title and a logo image reference.
 */
package com.taltatia.hot.pocket.life.api.resp

import java.io.Serializable

class HouseBaikeResp : Serializable {
    var id: Int = 0
    var title: String = ""
    var articleLogo: String = ""
}
