/*
 * Stand-in for SmartRefreshLayout 1.x (not served by a registry): a header or footer view that
 * shows the layout's state.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    View getView();

    /** Shows the state; the footer is told noMoreData while no more pages are to be loaded. */
    void onStateChanged(RefreshState state, boolean noMoreData);
}
