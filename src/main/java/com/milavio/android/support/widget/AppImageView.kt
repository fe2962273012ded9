/*
 * Lets layouts hold an image view that fetches its picture from a URL, using the library's default
 * loading and failure drawables unless others are given.
 */
package com.milavio.android.support.widget

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import com.milavio.android.support.R
import com.milavio.android.support.imageLoader.ImageLoaderManager

/** An ImageView that loads its picture from a URL through [ImageLoaderManager]. */
open class AppImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    fun loadImage(url: String?) {
        loadImage(url, R.drawable.support_ic_default_loading, R.drawable.support_ic_default_loading_fail)
    }

    fun loadImage(url: String?, @DrawableRes placeholderResId: Int, @DrawableRes errorResId: Int) {
        // A null URL becomes an empty path, so the strategy never receives null.
        ImageLoaderManager.getInstance().showImage(this, url ?: "", placeholderResId, errorResId)
    }
}
