/*
 * Stand-in for Tencent X5's WebResourceRequest (not served by a registry): wraps the framework's
 * android.webkit.WebResourceRequest, of which the app reads nothing.
 */
package com.tencent.smtt.export.external.interfaces;

public class WebResourceRequest {
    final android.webkit.WebResourceRequest value;

    public WebResourceRequest(android.webkit.WebResourceRequest value) {
        this.value = value;
    }
}
