/*
 * Draws section titles for the city list from the section field of each AreaResp in the shared
 * list, which must stay in step with the adapter's rows. getItemOffsets leaves a gap above each
 * row that starts a section, and onDraw paints the title into that gap. onDrawOver then paints the
 * first visible row's section pinned over the top of the list. All three passes share
 * startsSection and drawTitle, so a title is reserved and drawn under one rule.
 */
package com.taltatia.hot.pocket.life.city

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import com.beltano.bdsh.R
import com.taltatia.hot.pocket.life.api.resp.AreaResp

/**
 * 城市列表的分组标题：某行的 section 与上一行不同时，在它上方画出标题，列表顶部的标题悬停。
 * 第 0 行是定位/当前城市的头部，没有标题。
 */
class SectionItemDecoration(context: Context, private val data: ArrayList<AreaResp>) : RecyclerView.ItemDecoration() {

    private val height = (context.resources.displayMetrics.density * 28).toInt()
    private val padding = context.resources.displayMetrics.density * 16
    private val bgPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.window_background) }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.text_secondly)
        textSize = context.resources.displayMetrics.scaledDensity * 14
    }

    private fun section(position: Int) = data[position].section

    /**
     * Row 1 always starts a section because row 0 is the header. For example, with sections A, A,
     * B at rows 1, 2 and 3, titles go above rows 1 and 3; positions off either end give false.
     */
    private fun startsSection(position: Int) =
            position > 0 && position < data.size && (position == 1 || section(position) != section(position - 1))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The offset reserves exactly the band that onDraw fills at child.top - height.
        if (startsSection(parent.getChildAdapterPosition(view))) outRect.top = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (startsSection(position)) drawTitle(c, parent, child.top - height, section(position))
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val first = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(first)
        if (position <= 0 || position >= data.size) return
        // the next section's title pushes the sticky one up
        var top = 0
        // For example, with a height of 84px and the first row's bottom at 30px, top becomes -54,
        // so the sticky title slides up as the next title arrives.
        if (startsSection(position + 1) && first.bottom < height) top = first.bottom - height
        drawTitle(c, parent, top, section(position))
    }

    private fun drawTitle(c: Canvas, parent: RecyclerView, top: Int, title: String) {
        c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(), (top + height).toFloat(), bgPaint)
        val fm = textPaint.fontMetrics
        // fm.top is negative and fm.bottom positive, so this baseline centres the text's full line
        // box in the band.
        c.drawText(title, parent.paddingLeft + padding, top + (height - fm.bottom - fm.top) / 2, textPaint)
    }
}
