/*
 * Stand-in for Umeng's common SDK UMConfigure (not served by a registry). There is no Umeng server
 * here to register the app with, so init sets nothing up.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
