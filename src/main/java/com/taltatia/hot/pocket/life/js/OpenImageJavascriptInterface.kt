/*
 * Exposed to WebView JavaScript, this opens a tapped image in ImageDetailActivity, as a gallery
 * when the path is in imagePath and alone otherwise.
 */
package com.taltatia.hot.pocket.life.js

import android.app.Activity
import android.webkit.JavascriptInterface

import com.taltatia.hot.pocket.life.ui.main.ImageDetailActivity

class OpenImageJavascriptInterface(val activity: Activity, val imagePath: ArrayList<String>) {
    @JavascriptInterface
    fun openImage(path: String) {
        if (imagePath.isEmpty()) {
            ImageDetailActivity.startActivity(activity, path)
        } else {
            // indexOf gives the first match, or -1 when the path is absent, which falls back to
            // showing the single image.
            val index = imagePath.indexOf(path)
            if (index >= 0) {
                ImageDetailActivity.startActivity(activity, imagePath, index)
            } else {
                ImageDetailActivity.startActivity(activity, path)
            }
        }
    }
}
