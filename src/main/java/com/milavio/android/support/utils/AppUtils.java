package com.milavio.android.support.utils;

import android.content.Context;

/** Holds the application context for code that has none at hand. */
public class AppUtils {

    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }
}
