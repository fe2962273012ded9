/*
 * Sets up the application. It adds the Umeng strategy to AnalyticsManager before super.onCreate(),
 * so the strategy is already registered when the base class's onCreate runs. It then turns off
 * Tencent stat debug output and registers its activity lifecycle tracking. It also wraps the
 * uncaught-exception handler so crashes are logged first. initConfig extends the base
 * configuration with the Baidu map SDK, default SmartRefreshLayout header and footer styles, and
 * the EaseUI chat SDK.
 */
package com.taltatia.hot.pocket.life.app

import com.baidu.mapapi.SDKInitializer
import com.hyphenate.chat.EMOptions
import com.hyphenate.easeui.EaseUI
import com.milavio.android.support.analytics.AnalyticsManager
import com.milavio.android.support.utils.LogUtils
import com.taltatia.hot.pocket.life.base.BaseApplication
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.tencent.stat.StatConfig
import com.tencent.stat.StatService

class AppApplication : BaseApplication() {

    override fun onCreate() {
        AnalyticsManager.addStrategy(UmengAnalyticsStrategy())
        super.onCreate()

        //腾讯移动分析
        StatConfig.setDebugEnable(false)
        // Registers lifecycle callbacks so page statistics follow each activity without per-screen
        // calls.
        StatService.registerActivityLifecycleCallbacks(this)

        //错误处理
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            e.printStackTrace()
            // Printed and logged here, then handed to the earlier default handler (the platform's,
            // which reports the crash and ends the process).
            LogUtils.d("异常", e.localizedMessage)
            // If no handler was set earlier, the exception is only printed and logged.
            defaultHandler?.uncaughtException(t, e)
        }
    }

    override fun initConfig() {
        super.initConfig()

        //百度地图初始化
        SDKInitializer.initialize(this)
        //初始化SmartRefreshLayout头部和尾部
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate)
        }
        // The header and footer both use Translate, so they move with the content instead of
        // staying behind it.
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate)
        }
        //环信SDK初始化
        initHuanxinSDK()
    }

    /**
     * 环信SDK初始化
     */
    private fun initHuanxinSDK() {
        // acceptInvitationAlways = false means friend requests wait for the user to approve them.
        val options = EMOptions()
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.acceptInvitationAlways = false

        // Uses the application context, so the SDK holds no activity.
        EaseUI.getInstance().init(applicationContext, options)
    }


}
