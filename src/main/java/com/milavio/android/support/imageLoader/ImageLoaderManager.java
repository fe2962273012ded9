/*
 * Routes image requests from views such as AppImageView to one pluggable loading engine held in
 * the shared instance.
 */
package com.milavio.android.support.imageLoader;

import android.content.Context;
import android.widget.ImageView;

/** Shows images through the strategy given to {@link #init}; before that it shows nothing. */
public class ImageLoaderManager {

    public static final ImageLoaderManager instance = new ImageLoaderManager();

    private ImageLoaderStrategy strategy;

    public static ImageLoaderManager getInstance() {
        return instance;
    }

    /**
     * The strategy is stored before its own init runs; a later call replaces it.
     */
    public void init(Context context, ImageLoaderStrategy strategy) {
        this.strategy = strategy;
        strategy.init(context);
    }

    public void showImage(ImageView imageView, String path) {
        // Before init, requests are dropped and the view keeps whatever it showed.
        if (strategy != null) {
            strategy.showImage(imageView, path);
        }
    }

    public void showImage(ImageView imageView, String path, int placeholderResId, int failureResId) {
        if (strategy != null) {
            strategy.showImage(imageView, path, placeholderResId, failureResId);
        }
    }
}
