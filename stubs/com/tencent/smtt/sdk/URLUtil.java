/*
 * Stand-in for Tencent X5's URLUtil (not served by a registry): hands on to the framework's.
 */
package com.tencent.smtt.sdk;

public class URLUtil {
    public static boolean isNetworkUrl(String url) {
        return android.webkit.URLUtil.isNetworkUrl(url);
    }
}
