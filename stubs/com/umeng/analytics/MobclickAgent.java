/*
 * Stand-in for Umeng's analytics MobclickAgent (not served by a registry). Nothing is reported:
 * page resumes and pauses are only logged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onResume(Context context) {
        Log.d("MobclickAgent", "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d("MobclickAgent", "pause " + context.getClass().getName());
    }
}
