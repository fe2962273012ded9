/*
 * Serializable banner entry with a title, a sort order, a link URL and an image URL.
 */
package com.taltatia.hot.pocket.life.api.resp

import java.io.Serializable

class BannerResp:Serializable {
        var id:Int=0
        var title:String=""
        var createDate:Long=0
        var sort:Int=0
        var fullUrl:String=""
        var imgFullUrl:String=""
}
