/*
 * Stand-in for Tencent's mobile analytics (MTA) StatConfig (not served by a registry). Nothing is
 * reported; debug mode makes StatService log what it would report.
 */
package com.tencent.stat;

public class StatConfig {
    static boolean debug;

    public static void setDebugEnable(boolean enable) {
        debug = enable;
    }
}
