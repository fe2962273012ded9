/*
 * Exception that carries a numeric error code and a message, and can wrap a cause; msg repeats the
 * message given to Exception.
 */
package com.taltatia.hot.pocket.life.api.retrofit2.exception

/**
 * 网络异常
 */

class ApiException : Exception {

    var code: Int = 0
    var msg: String = ""

    constructor(throwable: Throwable, code: Int, msg: String) : super(msg, throwable) {
        this.code = code
        this.msg = msg
    }

    constructor(code: Int, msg: String) : super(msg) {
        this.code = code
        this.msg = msg
    }

}
