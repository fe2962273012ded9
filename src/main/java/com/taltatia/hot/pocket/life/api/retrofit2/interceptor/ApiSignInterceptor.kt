/*
 * Adds a "sign" parameter to outgoing requests so the server can check them. For GET it reads the
 * query parameters, and for POST with a form body it reads the decoded form fields. These go into
 * a TreeMap, so they are sorted by name before getSignString hashes them. The signature is built
 * before "sign" is added, so "sign" is never part of its own input. Other methods, and POST bodies
 * that are not FormBody, go through unchanged.
 */
package com.taltatia.hot.pocket.life.api.retrofit2.interceptor

import android.text.TextUtils
import mlxy.utils.MD5
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.net.URLDecoder
import java.util.TreeMap

class ApiSignInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (TextUtils.equals(request.method(), "GET")) {
            val url = request.url()
            val size = url.querySize()
            val treeMap = TreeMap<String, String>()
            for (i in 0 until size) {
                val name = url.queryParameterName(i)
                val value = url.queryParameterValue(i)
                // A repeated name overwrites its earlier value, so only the last value is signed,
                // while the URL still carries every copy.
                treeMap[name] = value
            }

            val secureKey = getSignString(treeMap)
            val newUrl = url.newBuilder()
                    .addQueryParameter("sign", secureKey)
                    .build()
            val newRequest = request.newBuilder()
                    .url(newUrl)
                    .build()

            return chain.proceed(newRequest)
        } else if (TextUtils.equals(request.method(), "POST")) {
            val body = request.body()
            val builder = FormBody.Builder()

            if (body is FormBody) {
                val len = body.size()
                val treeMap = TreeMap<String, String>()
                for (i in 0 until len) {
                    val name = body.encodedName(i)
                    val encodeValue = body.encodedValue(i)
                    // The signature uses the decoded value. The rebuilt body keeps the encoded
                    // form through addEncoded, so values are not encoded twice.
                    val value = URLDecoder.decode(encodeValue)
                    builder.addEncoded(name, encodeValue)
                    treeMap[name] = value
                }
                // add() encodes the field, unlike the copied fields above; the hex digest needs no
                // escaping.
                builder.add("sign", getSignString(treeMap))
                val newRequest = request.newBuilder()
                        .post(builder.build())
                        .build()
                return chain.proceed(newRequest)
            }
        }

        return chain.proceed(request)
    }

    companion object {
        @JvmStatic
        fun getSignString(map: TreeMap<String, String>): String {
            val strBuilder = StringBuilder()
            val keys = map.keys
            keys
                    .forEach { key ->
                        val value = map[key]
                        strBuilder.append(key)
                        strBuilder.append("=")
                        strBuilder.append(value)
                    }
            strBuilder.append("YOUR_SIGN_KEY")   //接口用md5密钥
            return MD5.encode(strBuilder.toString())
        }
    }
}
