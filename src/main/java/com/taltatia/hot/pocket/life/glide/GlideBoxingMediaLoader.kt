package com.taltatia.hot.pocket.life.glide

import android.graphics.Bitmap
import android.widget.ImageView

import com.bilibili.boxing.loader.IBoxingCallback
import com.bilibili.boxing.loader.IBoxingMediaLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.beltano.bdsh.R

class GlideBoxingMediaLoader : IBoxingMediaLoader{
    override fun displayThumbnail(img: ImageView, absPath: String, width: Int, height: Int) {
        val url = "file://$absPath"
        try {
            Glide.with(img.context)
                .load(url)
                .apply(RequestOptions().placeholder(R.drawable.ic_boxing_default_image).centerCrop().override(width, height))
                .into(img)
        } catch (e: Exception) {}
    }

    override fun displayRaw(img: ImageView, absPath: String, width: Int, height: Int, callback: IBoxingCallback?) {
        val url = "file://$absPath"

        val request = Glide.with(img.context)
            .asBitmap()
            .load(url)
        val options = RequestOptions()
        // The size is overridden only when both dimensions are positive; otherwise Glide sizes the
        // image from the target view.
        if (width > 0 && height > 0) {
            options.override(width, height)
        }
        request.apply(options)

        request.listener(object : RequestListener<Bitmap> {

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                // Returning true tells Glide the failure was handled, so it skips its own error
                // handling on the target; with no callback, false leaves that to Glide.
                return callback?.run {
                    callback.onFail(e)
                    true
                } ?: false
            }

            override fun onResourceReady(bitmap: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                // False lets Glide put the bitmap into the view itself; the true below means the
                // bitmap was already set here, so Glide does not set it again.
                if (bitmap == null || callback == null) {
                    return false
                }
                img.setImageBitmap(bitmap)
                callback.onSuccess()
                return true
            }

        }).into(img)
    }
}
