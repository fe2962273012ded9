/*
 * Adapts the analytics interface to Umeng. init registers the app key, the "umeng" channel and the
 * phone device type with UMConfigure, and sets the WeChat and QQ Zone sharing credentials. Pause
 * and resume, for both Context and Activity, are forwarded to MobclickAgent for session tracking.
 * Every other hook is an empty body, so those events never reach Umeng.
 */
package com.taltatia.hot.pocket.life.app

import android.app.Activity
import android.content.Context
import com.milavio.android.support.analytics.AnalyticsStrategy
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig

class UmengAnalyticsStrategy : AnalyticsStrategy {
    private val TAG = "umeng"

    override fun init(context: Context) {

        UMConfigure.init(context, "YOUR_UMENG_APPKEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "")
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET")
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")

    }

    override fun onPause(context: Context) {
        MobclickAgent.onPause(context)
    }

    override fun onResume(context: Context) {
        MobclickAgent.onResume(context)
    }

    override fun onResume(activity: Activity) {
        MobclickAgent.onResume(activity)
    }

    override fun onPause(activity: Activity) {
        MobclickAgent.onPause(activity)
    }

    /**
     * Destroy, low-memory and stop events are not forwarded.
     */
    override fun onDestroy(context: Context) {

    }

    override fun onLowMemory(context: Context) {

    }

    override fun onLowMemory(activity: Activity) {

    }

    override fun onStop(context: Context) {

    }

    override fun onStop(activity: Activity) {

    }

    /**
     * Errors and feedback passed here are dropped without being reported.
     */
    override fun reportError(context: Context, t: Throwable) {

    }

    override fun reportError(context: Context, error: String) {

    }

    override fun postFeedBack(context: Context, content: String, screenshotFilePath: String?) {

    }

}
