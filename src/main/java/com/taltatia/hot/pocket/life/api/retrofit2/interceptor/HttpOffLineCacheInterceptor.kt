/*
 * Sets up offline caching based on connectivity. When online, it forwards the request and
 * overwrites the response's Cache-Control with max-age of two minutes, so a cache can reuse it for
 * that long. When offline, it rewrites the request to accept a cached response up to seven days
 * stale instead of going to the network. This only has an effect on a client that has a Cache
 * configured.
 */
package com.taltatia.hot.pocket.life.api.retrofit2.interceptor

import com.milavio.android.support.utils.AppUtils
import com.milavio.android.support.utils.NetWorkUtil
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Okhttp3 离线缓存
 */
class HttpOffLineCacheInterceptor : Interceptor {

    private val CACHE_CONTROL = "Cache-Control"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (NetWorkUtil.isConnected(AppUtils.appContext)) {
            // 有网络时响应缓存两分钟
            val response = chain.proceed(request)
            // Serializes as "max-age=120", which replaces any header the server sent.
            val cacheControl = CacheControl.Builder().maxAge(2, TimeUnit.MINUTES).build()
            return response.newBuilder()
                    .header(CACHE_CONTROL, cacheControl.toString())
                    .build()
        } else {
            //离线从缓存读
            request = request.newBuilder().cacheControl(CacheControl.Builder().maxStale(7, TimeUnit.DAYS).build()).build()
            // With no usable cached entry, the offline request still proceeds and fails or returns
            // whatever the chain gives.
            return chain.proceed(request)
        }
    }

}
