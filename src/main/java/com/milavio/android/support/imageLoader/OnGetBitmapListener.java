package com.milavio.android.support.imageLoader;

import android.graphics.Bitmap;

/** Receives the bitmap that {@link ImageLoaderStrategy#getBitmap} loaded. */
public interface OnGetBitmapListener {

    void onGetBitmap(Bitmap bitmap);
}
