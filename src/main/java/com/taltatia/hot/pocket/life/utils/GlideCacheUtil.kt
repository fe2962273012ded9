/*
 * Reports and clears Glide's on-disk image cache. The size is the summed length of every file
 * under Glide's photo cache folder, walked recursively, then written with two decimals and a unit.
 */
package com.taltatia.hot.pocket.life.utils

import android.content.Context
import android.os.Looper
import com.bumptech.glide.Glide
import java.io.File
import java.util.Locale

/**
 * Glide 图片磁盘缓存的大小和清理
 */
object GlideCacheUtil {

    fun getCacheSize(context: Context): String {
        var size = folderSize(Glide.getPhotoCacheDir(context)).toDouble()
        val units = arrayOf("B", "KB", "MB", "GB")
        var unit = 0
        // Divides by 1024 while at least 1024 and below GB. For example, 3,145,728 bytes becomes
        // 3.00MB, and anything past GB stays in GB.
        while (size >= 1024 && unit < units.size - 1) {
            size /= 1024
            unit++
        }
        return String.format(Locale.US, "%.2f%s", size, units[unit])
    }

    fun clearImageDiskCache(context: Context) {
        // Glide clears its disk cache only off the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the clear runs on a new background thread, so this returns before
            // the cache is empty.
            Thread { Glide.get(context).clearDiskCache() }.start()
        } else {
            Glide.get(context).clearDiskCache()
        }
    }

    private fun folderSize(file: File?): Long = when {
        file == null || !file.exists() -> 0
        // listFiles returns null on an I/O error, which counts as 0 bytes.
        file.isDirectory -> file.listFiles()?.map { folderSize(it) }?.sum() ?: 0
        else -> file.length()
    }
}
