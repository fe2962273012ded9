/*
 * Checks how ExceptionEngine.handleException turns failures into an ApiException code and text.
 * Parse, connection, timeout and unknown failures each map to a fixed code and Chinese text.
 * Server and HTTP errors keep their own code, and an ApiException passes through as the same
 * object.
 */
package com.taltatia.hot.pocket.life.api.retrofit2.exception

import com.google.gson.JsonParseException
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ExceptionEngineTest {

    /**
     * Pairs code and message so each case is a single equality check.
     */
    private fun map(e: Throwable) = ExceptionEngine.handleException(e).let { it.code to it.msg }

    @Test
    fun mapsEachKindOfFailureToItsCodeAndReadableText() {
        assertEquals(ExceptionEngine.ANALYTIC_SERVER_DATA_ERROR to "解析错误", map(JsonParseException("bad")))
        assertEquals(ExceptionEngine.CONNECT_ERROR to "连接失败，请确定网络可用", map(ConnectException()))
        // UnknownHostException shares CONNECT_ERROR with ConnectException but has its own text,
        // which asks that the network be switched on.
        assertEquals(ExceptionEngine.CONNECT_ERROR to "连接失败，请确定网络已开启", map(UnknownHostException()))
        assertEquals(ExceptionEngine.TIME_OUT_ERROR to "网络超时", map(SocketTimeoutException()))
        assertEquals(ExceptionEngine.UN_KNOWN_ERROR to "未知错误", map(IllegalStateException()))
    }

    @Test
    fun keepsTheServersCodeAndMessageAndTheHttpStatus() {
        assertEquals(7 to "验证码错误", map(ServerException(7, "验证码错误")))
        val http = HttpException(Response.error<Any>(404, ResponseBody.create(MediaType.parse("text/plain"), "")))
        // The HTTP status becomes the code and is appended to the message.
        assertEquals(404 to "服务器异常：404", map(http))
        val own = ApiException(3, "x")
        // An ApiException comes back as the very same object, not a copy.
        assertSame(own, ExceptionEngine.handleException(own))
    }
}
