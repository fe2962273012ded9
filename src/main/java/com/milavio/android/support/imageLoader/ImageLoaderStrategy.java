/*
 * Declares what an image engine offers: placing pictures into views with optional placeholder,
 * failure and GIF handling, and fetching bitmaps either synchronously or through
 * OnGetBitmapListener.
 */
package com.milavio.android.support.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** The image loading engine behind {@link ImageLoaderManager}. */
public interface ImageLoaderStrategy {

    void init(Context context);

    void showImage(ImageView imageView, String path);

    void showImage(ImageView imageView, String path, int placeholderResId);

    /**
     * ImageLoaderManager forwards to this form and to the form that takes only a path.
     */
    void showImage(ImageView imageView, String path, int placeholderResId, int failureResId);

    void showImage(ImageView imageView, String path, boolean isGif, int placeholderResId, int failureResId);

    Bitmap getBitmapSync(String path);

    void cleanMemory(Context context);

    void getBitmap(String path, OnGetBitmapListener onGetBitmapListener);
}
