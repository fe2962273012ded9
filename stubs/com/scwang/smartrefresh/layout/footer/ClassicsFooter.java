/*
 * Stand-in for SmartRefreshLayout 1.x's classic footer (not served by a registry): a line of text
 * below the content telling the load-more state, or that there is no more data.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsFooter extends TextView implements RefreshInternal {
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        // The layout moves its header and footer with the content (Translate), the only style used.
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshState state, boolean noMoreData) {
        if (noMoreData) {
            setText("没有更多数据了");
            return;
        }
        switch (state) {
            case PullUpToLoad:
                setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                setText("释放立即加载");
                break;
            case Loading:
                setText("正在加载...");
                break;
            default:
                break;
        }
    }
}
