/*
 * Builds the OkHttp client settings used for API calls. These are a 10 MB response cache in the
 * app cache directory, 30 second read and write timeouts, a 15 second connect timeout and a chain
 * of interceptors. The interceptors run in the order they are added: first a custom one that adds
 * the keep-alive header, then the logging interceptor whose level depends on the debuggable flag,
 * then Stetho. Each call returns a new builder that has not been built yet, so callers can add
 * more settings before build().
 */
package com.taltatia.hot.pocket.life.api.retrofit2

import android.content.pm.ApplicationInfo
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.milavio.android.support.utils.AppUtils
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class OkHttpUtils {
    companion object {

        const val TIMEOUT_READ: Long = 30
        const val TIMEOUT_WRITE: Long = 30
        const val TIMEOUT_CONNECTION: Long = 15

        fun getOkHttpClientBuilder(): OkHttpClient.Builder {
            val context = AppUtils.getAppContext()
            // Requests and replies carry passwords and login tokens: they are logged in
            // debuggable builds only.
            val debuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

            /**
             * 这里使用一个okhttp提供的拦截器HttpLoggingInterceptor
             * 通过这个拦截器, 可以很方便的观察请求头和响应头的信息
             * 很方便调试.
             */
            val builder = OkHttpClient.Builder()
            val REQ_CACHE_SIZE = 10485760L  //10M
            builder.cache(Cache(context.cacheDir, REQ_CACHE_SIZE))
            // In a debuggable build prints each request header to stdout, then adds the keep-alive
            // header before sending.
            builder.addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request()
                    val method = request.method()
                    val requestBody = request.body()
                    if ("POST" == method) {
                        if (requestBody is FormBody) {
                            for (i in 0 until requestBody.size()) {
                                val name = requestBody.name(i)
                                val value = requestBody.value(i)
                            }
                        }
                    }
                    val headers = request.headers()
                    // The header loop runs in every build, but in a non-debuggable build it prints
                    // nothing.
                    val count = headers.size()
                    for (i in 0 until count) {
                        if (debuggable) println("okhttp header name: " + headers.name(i) + " , value: " + headers.value(i))
                    }

                    // addHeader appends rather than replaces, so a request that already has a
                    // Connection header is sent with both values.
                    val requestBuilder = request.newBuilder().apply { addHeader("Connection", "keep-alive") }

                    return chain.proceed(requestBuilder.build())
                }
            })
            builder.readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
            builder.writeTimeout(TIMEOUT_WRITE, TimeUnit.SECONDS)
            builder.connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)  //15


            //这个是控制请求日志信息的
            val interceptor = HttpLoggingInterceptor()
            // Level.BODY logs full request and response headers and bodies, while NONE passes
            // requests through without logging.
            interceptor.level = if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            builder.addInterceptor(interceptor)
            builder.addInterceptor(StethoInterceptor())
            // Stetho is registered as both an application and a network interceptor, so it sees
            // each call both before and after OkHttp's own cache and redirect handling.
            builder.addNetworkInterceptor(StethoInterceptor())
            return builder
        }

    }
}
