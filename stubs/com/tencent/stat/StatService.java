/*
 * Stand-in for Tencent's mobile analytics (MTA) StatService (not served by a registry). It follows
 * each activity's resume and pause as the service does, but reports nowhere: in debug mode
 * (StatConfig) it logs them.
 */
package com.tencent.stat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class StatService {
    public static void registerActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (StatConfig.debug) Log.d("StatService", "resume " + activity.getClass().getName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (StatConfig.debug) Log.d("StatService", "pause " + activity.getClass().getName());
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
