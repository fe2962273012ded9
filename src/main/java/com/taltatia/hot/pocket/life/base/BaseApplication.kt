/*
 * Sets up app-wide services: on create it stores the application in AppUtils, and initConfig
 * registers Glide-backed loaders for general images and for the Boxing picker, plus a crop engine.
 * A companion initializer sets the default header and footer for every SmartRefreshLayout.
 */
package com.taltatia.hot.pocket.life.base

import com.bilibili.boxing.BoxingCrop
import com.bilibili.boxing.BoxingMediaLoader
import com.milavio.android.support.imageLoader.ImageLoaderManager
import com.milavio.android.support.utils.AppUtils
import com.taltatia.hot.pocket.life.glide.BoxingUcrop
import com.taltatia.hot.pocket.life.glide.GlideBoxingMediaLoader
import com.taltatia.hot.pocket.life.glide.GlideImageLoader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.SpinnerStyle
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

abstract class BaseApplication : com.milavio.android.support.base.BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // Runs after the parent's onCreate, so any parent setup that reads AppUtils's context
        // before this point would not find it.
        AppUtils.setAppContext(this)
    }


    override fun initConfig() {
        super.initConfig()
        ImageLoaderManager.getInstance().init(applicationContext, GlideImageLoader())

        BoxingMediaLoader.getInstance().init(GlideBoxingMediaLoader())
        BoxingCrop.getInstance().init(BoxingUcrop())
    }

    companion object {

        /**
         * Runs once, when the class is initialized, which happens before any instance exists, so
         * the defaults are set before any refresh layout is built.
         */
        init {

            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
                ClassicsHeader(context)
            }

            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
                ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate)
            }
        }
    }
}
