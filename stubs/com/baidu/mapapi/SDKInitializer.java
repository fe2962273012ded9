/*
 * Stand-in for the Baidu Map SDK's SDKInitializer (not served by a registry). The stand-in map
 * draws no tiles and asks no server, so there is no key to check and nothing to set up.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
