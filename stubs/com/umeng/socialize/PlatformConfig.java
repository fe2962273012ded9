/*
 * Stand-in for Umeng share's PlatformConfig (not served by a registry). The stand-in ShareAction
 * reaches no platform, so the platforms' app ids and secrets are not needed.
 */
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
