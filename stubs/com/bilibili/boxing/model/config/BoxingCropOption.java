/*
 * Stand-in for Boxing (not served by a registry): where a crop goes, its aspect ratio and its
 * maximum size.
 */
package com.bilibili.boxing.model.config;

import android.net.Uri;

import java.io.Serializable;

/**
 * Keeps the destination as a string, parsed back into a Uri on each getDestination; an unset ratio
 * or size stays 0.
 */
public class BoxingCropOption implements Serializable {
    private final String destination;
    private float aspectRatioX;
    private float aspectRatioY;
    private int maxWidth;
    private int maxHeight;

    private BoxingCropOption(Uri destination) {
        this.destination = destination.toString();
    }

    public static BoxingCropOption with(Uri destination) {
        return new BoxingCropOption(destination);
    }

    public BoxingCropOption aspectRatio(float x, float y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    public BoxingCropOption withMaxResultSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    public Uri getDestination() {
        return Uri.parse(destination);
    }

    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }
}
