/*
 * Holds fixed app-wide values: the page size for paged requests, an upload size limit,
 * recommendation type codes 1 to 6, and the seconds between SMS code requests.
 */
package com.taltatia.hot.pocket.life.constants

/**
 * 常量
 */
object AppConstant {

    //默认分页的每页显示多少数据
    const val DEFAULT_PAGE_SIZE = 20
    //文件上传大小上限
    const val FILE_UPLOAD_MAX_SIZE = 1024


    /**
     * 推荐列表图显示类型
     **/
    object RecomendType {
        val BUY_HOUSE_SECOND = 1
        val SALE_HOUSE = 2
        val RENT_HOUSE = 3
        val KEEPING_HOUSE = 4
        val DECORATE_HOUSE = 5
        val BUY_HOUSE_NEW = 6
    }
//    六十秒验证验证码间隔
    const val ASK_SMS_COUNT_DOWN = 60;
}
