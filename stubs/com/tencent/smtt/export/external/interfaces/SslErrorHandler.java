/*
 * Stand-in for Tencent X5's SslErrorHandler (not served by a registry): hands the answer on to the
 * framework's handler.
 */
package com.tencent.smtt.export.external.interfaces;

public class SslErrorHandler {
    private final android.webkit.SslErrorHandler handler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    public void cancel() {
        handler.cancel();
    }
}
