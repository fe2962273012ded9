/*
 * Collects server base addresses and builds share-page and image URLs from ids and paths.
 * BASE_API_URL is BASE_URL plus "api/". Each share builder inserts its ids into a fixed query
 * string. getImagePath passes full URLs through unchanged and turns relative paths into absolute
 * ones.
 */
package com.taltatia.hot.pocket.life.constants

import android.webkit.URLUtil

/**
 * 请求接口URL常量
 */
object UrlConstant {


     const val BASE_TEST_API_URL = "http://203.0.113.10:8383/api/"
     const val BASE_URL = "https://lifeapp.example/"
     const val BASE_TESE_URL = "http://203.0.113.10:8383/"
     /**
      * Concatenating two consts is done at compile time, so this is also a const.
      */
     const val BASE_API_URL = BASE_URL + "api/"

    /**
     * A fixed list of remote banner images; as a shared ArrayList, any change a caller makes is
     * seen by every other caller.
     */
    val bannerImages: ArrayList<String> = arrayListOf(
            "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=750491325,3377880107&fm=27&gp=0.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1533661080567&di=11e8cf4c6d891f63b9a065094386a95a&imgtype=0&src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F01acaf5722af116ac7253812b32635.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1534255800&di=c4ed7fc63d74cb924ab3378e67ff0410&imgtype=jpg&er=1&src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F010a97574517e16ac72525aee5e2dd.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1533661080567&di=8fbde5af42669b6b2fdc893982ce5a1d&imgtype=0&src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F01a0f258f06c50a8012049ef0b46e2.jpg%40900w_1l_2o_100sh.jpg"
    )

    fun getHouseShareUrl(kindId:String , houseId :Int):String= "http://lifeapp.example/share/share_house_detail.html?houseId=${houseId}&kind=${kindId}"

    fun getHouseBuildingShareUrl(houseId :Int):String= "http://lifeapp.example/share/share_new_building.html?buildingId=${houseId}"

    fun getArticleShareUrl(articleId:Int):String = "https://lifeapp.example/article/index?id=${articleId}"


    fun getImagePath(path :String ):String{
        if (URLUtil.isValidUrl(path))
            return path;
        // The root is the "api.base.url" system property with a trailing "api/" removed, or
        // BASE_URL if the property is unset. For example, a property of "X/api/" and a path of
        // "img/a.jpg" give "X/img/a.jpg".
        return (System.getProperty("api.base.url")?.removeSuffix("api/") ?: BASE_URL)+path;
    }

}
