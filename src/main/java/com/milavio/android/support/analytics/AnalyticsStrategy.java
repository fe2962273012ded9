/*
 * Declares the callbacks that one analytics service implements; AnalyticsManager forwards init and
 * the Activity forms of onResume and onPause to each added strategy.
 */
package com.milavio.android.support.analytics;

import android.app.Activity;
import android.content.Context;

/** One analytics service, driven by {@link AnalyticsManager}. */
public interface AnalyticsStrategy {

    /**
     * Reached from BaseApplication.onCreate through AnalyticsManager.init, with the application as
     * context.
     */
    void init(Context context);

    void onResume(Context context);

    void onResume(Activity activity);

    void onPause(Context context);

    void onPause(Activity activity);

    void onStop(Context context);

    void onStop(Activity activity);

    void onDestroy(Context context);

    void onLowMemory(Context context);

    void onLowMemory(Activity activity);

    void reportError(Context context, Throwable t);

    void reportError(Context context, String error);

    void postFeedBack(Context context, String content, String screenshotFilePath);
}
