/*
 * Stand-in for Tencent X5's SslError (not served by a registry): wraps the framework's
 * android.net.http.SslError, of which the app reads nothing.
 */
package com.tencent.smtt.export.external.interfaces;

public class SslError {
    final android.net.http.SslError value;

    public SslError(android.net.http.SslError value) {
        this.value = value;
    }
}
