/*
 * Serializable pair of an Int id and a text string, both defaulted.
 */
package com.taltatia.hot.pocket.life.api.resp

import java.io.Serializable

class RenovaCmsCategoryResp : Serializable {

    /**
     * id : 0
     * text :
     */

    var id: Int = 0
    var text: String = ""
}
