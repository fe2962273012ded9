/*
 * Serializable name and value pair describing one cleaning project item.
 */
package com.taltatia.hot.pocket.life.api.resp

import java.io.Serializable

class CleanHomeProjectResp:Serializable{
    var name:String=""
    var value:String=""
}
