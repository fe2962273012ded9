/*
 * Stand-in for youth Banner 1.4.x (not served by a registry): the page transformers its callers
 * choose; Default leaves the pager's plain sliding as it is.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
