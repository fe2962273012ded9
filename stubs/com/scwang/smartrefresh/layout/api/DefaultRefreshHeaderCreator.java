/*
 * Stand-in for SmartRefreshLayout 1.x (not served by a registry): makes the header of each new
 * SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshInternal createRefreshHeader(Context context, RefreshLayout layout);
}
