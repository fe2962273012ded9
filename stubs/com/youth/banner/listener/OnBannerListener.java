/*
 * Stand-in for youth Banner 1.4.x (not served by a registry): told the position of a clicked page.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
