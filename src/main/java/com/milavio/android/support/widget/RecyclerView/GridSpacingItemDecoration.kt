/*
 * Computes per-cell offsets so that every column in the grid ends up equally wide.
 */
package com.milavio.android.support.widget.RecyclerView

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Even [spacing] px between the cells of a [spanCount]-column grid (and at its edges when
 * [includeEdge]); the first [headerCount] rows, full-width headers, get none.
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
    private val headerCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Subtracting headerCount makes the first grid cell position 0; header rows come out
        // negative.
        val position = parent.getChildAdapterPosition(view) - headerCount
        if (position < 0) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val column = position % spanCount
        if (includeEdge) {
            // Gaps between neighbours add up to spacing: with 3 columns and spacing 30, the
            // columns get left/right 30/10, 20/20 and 10/30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            // Outer sides get 0: with 3 columns and spacing 30, the columns get 0/20, 10/10 and
            // 20/0.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
    }
}
