/*
 * Stand-in for GalleryLayoutManager (not served by a registry): a linear layout manager that
 * snaps the item nearest the centre into the centre, starts with the given position centred,
 * hands each item's distance from the centre (in item widths or heights, 0 at the centre) to the
 * item transformer, and tells the listener when another item has become the centred one.
 */
package github.hellocsl.layoutmanager.gallery;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Layout and each scroll step re-run the item transformer on the children, while a centring pass
 * posted after each layout with children, and every return to an idle scroll state, pick the
 * snapped item and report it only when its position has changed.
 */
public class GalleryLayoutManager extends LinearLayoutManager {
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private RecyclerView recyclerView;
    private ItemTransformer itemTransformer;
    private OnItemSelectedListener onItemSelectedListener;
    private int pendingPosition = RecyclerView.NO_POSITION;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    public GalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** Becomes the list's layout manager (once) and centres the position after the next layout. */
    public void attach(RecyclerView recyclerView, int selectedPosition) {
        if (this.recyclerView != recyclerView) {
            this.recyclerView = recyclerView;
            recyclerView.setLayoutManager(this);
            snapHelper.attachToRecyclerView(recyclerView);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView list, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        select();
                    }
                }
            });
        }
        pendingPosition = selectedPosition;
        this.selectedPosition = RecyclerView.NO_POSITION;
        scrollToPosition(selectedPosition);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transformItems();
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (recyclerView != null && getChildCount() > 0) {
            recyclerView.post(this::centre);
        }
    }

    /** Scrolls the position given to attach, or else the item nearest the centre, into the centre. */
    private void centre() {
        View target = pendingPosition == RecyclerView.NO_POSITION ? null : findViewByPosition(pendingPosition);
        pendingPosition = RecyclerView.NO_POSITION;
        if (target == null) {
            target = snapHelper.findSnapView(this);
        }
        if (target == null) {
            return;
        }
        int[] distance = snapHelper.calculateDistanceToFinalSnap(this, target);
        if (distance[0] != 0 || distance[1] != 0) {
            recyclerView.scrollBy(distance[0], distance[1]);
        }
        select();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformItems();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transformItems();
        return scrolled;
    }

    private void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        boolean horizontal = getOrientation() == HORIZONTAL;
        float centre = (horizontal ? getWidth() : getHeight()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            float size = horizontal ? getDecoratedMeasuredWidth(item) : getDecoratedMeasuredHeight(item);
            float itemCentre = horizontal ? (getDecoratedLeft(item) + getDecoratedRight(item)) / 2f
                    : (getDecoratedTop(item) + getDecoratedBottom(item)) / 2f;
            float fraction = size == 0 ? 0 : (itemCentre - centre) / size;
            itemTransformer.transformItem(this, item, Math.max(-1f, Math.min(1f, fraction)));
        }
    }

    private void select() {
        View centred = snapHelper.findSnapView(this);
        if (centred == null) {
            return;
        }
        int position = getPosition(centred);
        if (position != selectedPosition) {
            selectedPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(recyclerView, centred, position);
            }
        }
    }
}
