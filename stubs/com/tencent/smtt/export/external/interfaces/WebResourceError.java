/*
 * Stand-in for Tencent X5's WebResourceError (not served by a registry): wraps the framework's
 * android.webkit.WebResourceError, of which the app reads nothing.
 */
package com.tencent.smtt.export.external.interfaces;

public class WebResourceError {
    final android.webkit.WebResourceError value;

    public WebResourceError(android.webkit.WebResourceError value) {
        this.value = value;
    }
}
