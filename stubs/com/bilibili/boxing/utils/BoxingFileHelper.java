/*
 * Stand-in for Boxing (not served by a registry): the folder for crops and camera shots, in the
 * app's external cache when there is one, else in its internal cache; null if it cannot be made.
 */
package com.bilibili.boxing.utils;

import android.content.Context;

import java.io.File;

public class BoxingFileHelper {
    public static String getCacheDir(Context context) {
        File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(cache, "boxing");
        return dir.isDirectory() || dir.mkdirs() ? dir.getAbsolutePath() : null;
    }
}
