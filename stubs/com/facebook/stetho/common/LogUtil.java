/*
 * Stand-in for Stetho's LogUtil (not served by a registry): writes a debug line to the Android
 * log, the message followed by its arguments.
 */
package com.facebook.stetho.common;

import android.util.Log;

import java.util.Arrays;

public class LogUtil {
    public static void d(String message, Object... args) {
        Log.d("stetho", args.length == 0 ? message : message + " " + Arrays.toString(args));
    }
}
