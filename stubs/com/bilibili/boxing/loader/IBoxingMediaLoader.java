/*
 * Stand-in for Boxing (not served by a registry): the app's way of drawing local images, as a
 * thumbnail of the size given or as the raw image.
 */
package com.bilibili.boxing.loader;

import android.widget.ImageView;

public interface IBoxingMediaLoader {
    void displayThumbnail(ImageView img, String absPath, int width, int height);

    void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback);
}
