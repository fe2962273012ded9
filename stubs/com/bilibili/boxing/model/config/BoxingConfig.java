/*
 * Stand-in for Boxing (not served by a registry): what the picker offers, one image
 * (SINGLE_IMG), a camera tile with its icon, and the crop to apply to the chosen image.
 */
package com.bilibili.boxing.model.config;

import java.io.Serializable;

public class BoxingConfig implements Serializable {
    public enum Mode {
        SINGLE_IMG
    }

    private final Mode mode;
    private int cameraRes;
    private BoxingCropOption cropOption;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    public BoxingConfig needCamera(int cameraRes) {
        this.cameraRes = cameraRes;
        return this;
    }

    public BoxingConfig withCropOption(BoxingCropOption cropOption) {
        this.cropOption = cropOption;
        return this;
    }

    public Mode getMode() {
        return mode;
    }

    /** The camera tile's icon, 0 without a camera tile. */
    public int getCameraRes() {
        return cameraRes;
    }

    public BoxingCropOption getCropOption() {
        return cropOption;
    }
}
