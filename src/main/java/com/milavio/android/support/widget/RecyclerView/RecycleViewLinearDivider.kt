/*
 * Reserves space after each child of a linear RecyclerView and paints a divider into it. The
 * constructors choose the drawable and its thickness, which getItemOffsets and onDraw then share.
 * The offsets make room below or to the right of each row, and onDraw places the drawable in that
 * gap for each laid-out child.
 */
package com.milavio.android.support.widget.RecyclerView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/** Draws a divider after each row of a linear list: the theme's list divider, a drawable or a colour. */
class RecycleViewLinearDivider(context: Context, private val orientation: Int) : RecyclerView.ItemDecoration() {

    /**
     * The default divider comes from the theme's listDivider attribute, and the typed array is
     * recycled once it has been read.
     */
    private var divider: Drawable? = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).run {
        val drawable = getDrawable(0)
        recycle()
        drawable
    }
    /**
     * Property initialisers run before the bodies of the secondary constructors, which then
     * replace both the divider and its size.
     */
    private var dividerSize: Int = sizeOf(divider)

    constructor(context: Context, orientation: Int, @DrawableRes dividerResId: Int) : this(context, orientation) {
        divider = ContextCompat.getDrawable(context, dividerResId)
        dividerSize = sizeOf(divider)
    }

    constructor(context: Context, orientation: Int, dividerHeight: Int, @ColorInt dividerColor: Int) : this(context, orientation) {
        divider = ColorDrawable(dividerColor)
        // A ColorDrawable has no intrinsic size, so the thickness is taken from dividerHeight
        // instead.
        dividerSize = dividerHeight
    }

    private fun sizeOf(drawable: Drawable?): Int = when {
        drawable == null -> 0
        // Drawables without an intrinsic size report -1, which is clamped to 0.
        orientation == LinearLayoutManager.VERTICAL -> Math.max(drawable.intrinsicHeight, 0)
        else -> Math.max(drawable.intrinsicWidth, 0)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == LinearLayoutManager.VERTICAL) outRect.set(0, 0, 0, dividerSize) else outRect.set(0, 0, dividerSize, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // With no drawable nothing is painted, but the offsets still reserve dividerSize.
        val drawable = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Adding translationY makes the divider move with its row during item animations.
                val top = child.bottom + params.bottomMargin + child.translationY.toInt()
                drawable.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + dividerSize)
            } else {
                val left = child.right + params.rightMargin + child.translationX.toInt()
                drawable.setBounds(left, parent.paddingTop, left + dividerSize, parent.height - parent.paddingBottom)
            }
            drawable.draw(c)
        }
    }
}
