/*
 * Loads each banner page's image with Glide and rounds its corners by cornerSize pixels.
 */
package com.taltatia.hot.pocket.life.adapter

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.youth.banner.loader.ImageLoader

class NewHouseBannerImageAdapter(
        private val cornerSize: Int
) : ImageLoader() {

    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {

        // A non-string path, a missing view or a missing context is skipped, and the page then
        // gets no image.
        if (path is String && imageView != null && context != null) {

            // This background is what shows through where the corners are cut away.
            imageView.setBackgroundColor(Color.WHITE)
            val options = RequestOptions.bitmapTransform(RoundedCorners(cornerSize))
            Glide.with(context).load(path).apply(options).into(imageView)
        }
    }
}
