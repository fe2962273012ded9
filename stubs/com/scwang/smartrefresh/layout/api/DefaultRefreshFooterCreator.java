/*
 * Stand-in for SmartRefreshLayout 1.x (not served by a registry): makes the footer of each new
 * SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshInternal createRefreshFooter(Context context, RefreshLayout layout);
}
