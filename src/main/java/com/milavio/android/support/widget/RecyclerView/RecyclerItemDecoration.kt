package com.milavio.android.support.widget.RecyclerView

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/** Leaves [space] px above each row after the first [headerCount] rows. */
class RecyclerItemDecoration(private val space: Int, private val headerCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, if (parent.getChildAdapterPosition(view) >= headerCount) space else 0, 0, 0)
    }
}
