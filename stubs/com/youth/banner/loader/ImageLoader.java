/*
 * Stand-in for youth Banner 1.4.x (not served by a registry): draws one banner image (a path or
 * URL, whatever the caller's list holds) into a page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
