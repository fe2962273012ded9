/*
 * Stand-in for youth Banner 1.4.x (not served by a registry): the indicator style and gravity
 * values its callers pass (a circle indicator is style 1, centred gravity is 6).
 */
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CENTER = 6;
}
