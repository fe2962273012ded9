/*
 * Implements the app's image loader strategy on Glide, keeping the Context passed to init and
 * building each request from it through the overridable with method. The showImage overloads add a
 * placeholder, an error image or GIF decoding as asked, and getBitmapSync blocks until Glide
 * delivers the decoded bitmap.
 */
package com.taltatia.hot.pocket.life.glide

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.milavio.android.support.imageLoader.ImageLoaderStrategy
import com.milavio.android.support.imageLoader.OnGetBitmapListener

open class GlideImageLoader : ImageLoaderStrategy {
    /**
     * Set by init; any load before init throws UninitializedPropertyAccessException because the
     * property is lateinit.
     */
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    override fun showImage(imageView: ImageView, path: String) {
        with(context).load(path).into(imageView)
    }

    override fun showImage(imageView: ImageView, path: String, placeholderResId: Int) {
        with(context).load(path).apply(RequestOptions().placeholder(placeholderResId)).into(imageView)
    }

    override fun showImage(imageView: ImageView, path: String, placeholderResId: Int, failureResId: Int) {
        with(context).load(path).apply(
            RequestOptions().placeholder(placeholderResId).error(failureResId)
        ).into(imageView)
    }

    override fun showImage(imageView: ImageView, path: String, isGif: Boolean, placeholderResId: Int, failureResId: Int) {
        if (isGif) {
            with(context).asGif().load(path)
                .apply(RequestOptions().placeholder(placeholderResId).error(failureResId))
                .into(imageView)
        } else {
            with(context).load(path)
                .apply(RequestOptions().placeholder(placeholderResId).error(failureResId))
                .into(imageView)
        }

    }

    /**
     * Subclasses can override this to supply a different RequestManager for every load.
     */
    open fun with(context: Context): RequestManager = Glide.with(context)

    /**
     * submit().get() waits on the calling thread, so it belongs off the main thread; load failures
     * surface as exceptions thrown from get.
     */
    override fun getBitmapSync(path: String): Bitmap = with(context).asBitmap().load(path).submit().get()

    override fun cleanMemory(context: Context) {
    }

    override fun getBitmap(string: String, onGetBitmapListener: OnGetBitmapListener) {
    }
}
