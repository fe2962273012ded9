/*
 * Stand-in for SmartRefreshLayout 1.x (not served by a registry): a vertical layout around one
 * content view, with a header above it and a footer below it. Pulling the content down past its
 * top, or autoRefresh(), shows the header refreshing and runs the refresh listener; scrolling a
 * list to its end, or pulling up there, shows the footer loading and runs the load-more listener,
 * unless load-more is off or there is no more data. The finish calls end the states.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private final RefreshInternal header;
    private final RefreshInternal footer;
    private final int touchSlop;
    private final int triggerDistance;
    private View content;
    private RecyclerView watchedList;
    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean reachedEnd;
    private float downY;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = headerCreator != null ? headerCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        footer = footerCreator != null ? footerCreator.createRefreshFooter(context, this) : new ClassicsFooter(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        if (content != null) {
            LayoutParams params = (LayoutParams) content.getLayoutParams();
            params.height = 0;
            params.weight = 1;
        }
        // Header and footer are plain children that setState only shows or hides, so neither the
        // content nor the header follows the finger and nothing animates, unlike the library,
        // which drags the content and slides the header in as it is pulled.
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setState(RefreshState.None);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View scrolling = findScrollingView(content);
        if (scrolling instanceof RecyclerView && scrolling != watchedList) {
            watchedList = (RecyclerView) scrolling;
            watchedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        post(SmartRefreshLayout.this::onReachedEnd);
                    }
                }
            });
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        setState(state);
    }

    public RefreshState getState() {
        return state;
    }

    /** Starts a refresh unless one or a load-more is running; the listener runs on the next loop. */
    public boolean autoRefresh() {
        if (busy()) {
            return false;
        }
        reachedEnd = false;
        setState(RefreshState.Refreshing);
        post(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        });
        return true;
    }

    public boolean autoRefresh(int delayed) {
        postDelayed(this::autoRefresh, delayed);
        return !busy();
    }

    public void finishRefresh() {
        finishRefresh(true);
    }

    /** The header hides whether the refresh succeeded or not; the content tells the result. */
    public void finishRefresh(boolean success) {
        // The success flag is ignored and the header hides at once, unlike the library, whose
        // classic header first shows a finished or failed message before it closes.
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.None);
        }
    }

    public void finishLoadMore() {
        finishLoadMore(true);
    }

    public void finishLoadMore(boolean success) {
        // The success flag is ignored here too, while the library's classic footer shows a
        // finished or failed message before it closes.
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
        }
    }

    private boolean busy() {
        return state == RefreshState.Refreshing || state == RefreshState.Loading;
    }

    private boolean loadMoreWanted() {
        return enableLoadMore && loadMoreListener != null;
    }

    private void onReachedEnd() {
        if (!loadMoreWanted() || busy()) {
            return;
        }
        reachedEnd = true;
        if (noMoreData) {
            setState(RefreshState.None);
            return;
        }
        setState(RefreshState.Loading);
        loadMoreListener.onLoadMore(this);
    }

    private void setState(RefreshState newState) {
        state = newState;
        boolean pulling = newState == RefreshState.PullDownToRefresh || newState == RefreshState.ReleaseToRefresh
                || newState == RefreshState.Refreshing;
        boolean loading = newState == RefreshState.PullUpToLoad || newState == RefreshState.ReleaseToLoad
                || newState == RefreshState.Loading;
        header.onStateChanged(newState, noMoreData);
        footer.onStateChanged(newState, noMoreData);
        header.getView().setVisibility(pulling ? VISIBLE : GONE);
        footer.getView().setVisibility(loading || (noMoreData && reachedEnd) ? VISIBLE : GONE);
    }

    /** The list or scroll view inside the content that scrolls vertically, if any. */
    private static View findScrollingView(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView.LayoutManager manager = ((RecyclerView) view).getLayoutManager();
            if (manager == null || manager.canScrollVertically()) {
                return view;
            }
        } else if (view instanceof ScrollView || view instanceof NestedScrollView || view instanceof AbsListView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollingView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean contentCanScroll(int direction) {
        View scrolling = findScrollingView(content);
        return scrolling != null && scrolling.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !busy()) {
            float dy = event.getY() - downY;
            return (dy > touchSlop && !contentCanScroll(-1))
                    || (dy < -touchSlop && loadMoreWanted() && !contentCanScroll(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (busy()) {
                    return true;
                }
                if (dy > 0) {
                    setState(dy > triggerDistance ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (loadMoreWanted() && !noMoreData) {
                    setState(-dy > triggerDistance ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (state == RefreshState.ReleaseToRefresh) {
                    setState(RefreshState.None);
                    autoRefresh();
                } else if (state == RefreshState.ReleaseToLoad || (dy < -touchSlop && noMoreData)) {
                    setState(RefreshState.None);
                    onReachedEnd();
                } else if (!busy()) {
                    setState(RefreshState.None);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (!busy()) {
                    setState(RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }
}
