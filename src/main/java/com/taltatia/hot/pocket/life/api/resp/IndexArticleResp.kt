/*
 * Serializable article bean with id, title, body, summary, URL and logo.
 */
package com.taltatia.hot.pocket.life.api.resp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class IndexArticleResp : Serializable {
    var id: Int = 0
    var title: String = ""
    var content: String = ""
    var summary: String = ""
    var fullUrl: String = ""

    /**
     * Gson fills logo from either an articleLogo or a logo key, and writes it back out as
     * articleLogo.
     */
    @SerializedName(value = "articleLogo", alternate = ["logo"])
    var logo: String = ""
}
