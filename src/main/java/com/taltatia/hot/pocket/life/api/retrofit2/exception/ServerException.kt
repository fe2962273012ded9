package com.taltatia.hot.pocket.life.api.retrofit2.exception

/**
 * 自定义服务器请求失败异常
 */

class ServerException(var code: Int, var msg: String) : RuntimeException() {

}
