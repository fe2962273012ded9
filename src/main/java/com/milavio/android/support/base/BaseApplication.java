package com.milavio.android.support.base;

import android.app.Application;

import com.milavio.android.support.analytics.AnalyticsManager;
import com.milavio.android.support.utils.AppUtils;

/**
 * Starts the analytics strategies added before {@link #onCreate()} and then calls
 * {@link #initConfig()}, with {@link AppUtils#getAppContext()} already set.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.setAppContext(this);
        AnalyticsManager.init(this);
        initConfig();
    }

    public void initConfig() {
    }
}
