/*
 * Maps any Throwable from a network call to an ApiException with a code and a user-facing Chinese
 * message. An existing ApiException passes through unchanged. HTTP and server errors keep their
 * own codes. Parsing, connection, timeout and unknown-host failures get the fixed codes defined
 * here, and anything else becomes UN_KNOWN_ERROR.
 */
package com.taltatia.hot.pocket.life.api.retrofit2.exception

import android.net.ParseException
import com.google.gson.stream.MalformedJsonException

import com.google.gson.JsonIOException
import com.google.gson.JsonParseException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

/**
 * 网络异常提示信息
 */

object ExceptionEngine {


    // 未知错误
    val UN_KNOWN_ERROR = 1000
    // 解析服务器数据失败
    val ANALYTIC_SERVER_DATA_ERROR = 1001
    // 解析本地数据失败(比如JSON -> 实体类)
    val ANALYTIC_CLIENT_DATA_ERROR = 1002
    // 连接错误
    val CONNECT_ERROR = 1003
    // 连接超时
    val TIME_OUT_ERROR = 1004
    // 数据为空
    val EMPTY_DATA = 1005


    /**
     * 错误转换
     */
    fun handleException(e: Throwable): ApiException {

        e.printStackTrace()

        // ApiException is matched first, so an error that was already converted upstream, such as
        // EMPTY_DATA from ServerResultFunction, is returned as is instead of being wrapped again
        // as an unknown error.
        return when (e) {
        // 自定义
            is ApiException -> e
        // retrofit
            is HttpException -> ApiException(e, e.code(), "服务器异常：${e.code()}")
        // 服务器
            is ServerException -> ApiException(e, e.code, e.msg)
        // json解析错误
            is JsonIOException, is JsonParseException, is ParseException, is MalformedJsonException ->
                ApiException(e, ANALYTIC_SERVER_DATA_ERROR, "解析错误")
        // 连接服务器错误
            is ConnectException ->
                ApiException(e, CONNECT_ERROR, "连接失败，请确定网络可用")
        // 服务器响应超时
            is SocketTimeoutException ->
                ApiException(e, TIME_OUT_ERROR, "网络超时")
        // 服务器解析网址失败
            is UnknownHostException ->
                ApiException(e, CONNECT_ERROR, "连接失败，请确定网络已开启")
        // 未知错误
            else -> ApiException(e, UN_KNOWN_ERROR, "未知错误")
        }

    }
}
