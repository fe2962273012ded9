/*
 * Loads banner images for the banner library through the shared image loader, with loading and
 * failure placeholders; paths that are not Strings, and calls with a null view or context, are
 * silently skipped.
 */
package com.taltatia.hot.pocket.life.adapter

import android.content.Context
import android.widget.ImageView

import com.milavio.android.support.imageLoader.ImageLoaderManager
import com.beltano.bdsh.R
import com.youth.banner.loader.ImageLoader

class IndexBannerImageAdapter:ImageLoader() {
    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        if(path is String && imageView!=null && context!=null) {
            ImageLoaderManager.instance.showImage(imageView, path, R.drawable.support_ic_default_loading, R.drawable.support_ic_default_loading_fail)
        }
    }
}
