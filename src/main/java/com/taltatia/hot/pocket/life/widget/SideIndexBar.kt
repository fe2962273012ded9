/*
 * Draws the letters A to Z and # stacked evenly down the view and turns touches into one of those
 * 27 entries. A down or move picks the entry under the finger. When that entry changes, the bar
 * updates the optional overlay TextView, tells the listener and redraws with the letter
 * highlighted. Lifting or cancelling clears the highlight and hides the overlay without telling
 * the listener.
 */
package com.taltatia.hot.pocket.life.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.beltano.bdsh.R

/**
 * 侧边字母索引：按住或滑过某个字母时在浮层里显示它，并通知监听者；松手后浮层隐藏。
 */
class SideIndexBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    interface OnIndexTouchedChangedListener {
        fun onIndexChanged(index: String?, position: Int)
    }

    private val indexes = ('A'..'Z').map { it.toString() } + "#"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = resources.displayMetrics.scaledDensity * 11
    }
    private val normalColor = ContextCompat.getColor(context, R.color.text_secondly)
    private val touchedColor = ContextCompat.getColor(context, R.color.colorPrimary)
    /**
     * -1 means nothing is touched, which also makes the first down always count as a change.
     */
    private var touchedPosition = -1
    private var overlayTextView: TextView? = null
    private var onIndexChangedListener: OnIndexTouchedChangedListener? = null

    fun setOverlayTextView(overlay: TextView): SideIndexBar {
        overlayTextView = overlay
        return this
    }

    fun setOnIndexChangedListener(listener: OnIndexTouchedChangedListener) {
        onIndexChangedListener = listener
    }

    override fun onDraw(canvas: Canvas) {
        val itemHeight = height.toFloat() / indexes.size
        indexes.forEachIndexed { i, index ->
            paint.color = if (i == touchedPosition) touchedColor else normalColor
            // Centres each letter in its slot: ascent is negative, so subtracting ascent plus
            // descent moves the baseline to the slot's middle.
            canvas.drawText(index, width / 2f, itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // On a 540px bar each slot is 20px, so y = 105 gives 5, which is F. Touches above
                // or below the bar clamp to A or #.
                val position = (event.y / height * indexes.size).toInt().coerceIn(0, indexes.size - 1)
                // Moving within the same slot sends no repeat callback.
                if (position != touchedPosition) {
                    touchedPosition = position
                    overlayTextView?.text = indexes[position]
                    overlayTextView?.visibility = View.VISIBLE
                    onIndexChangedListener?.onIndexChanged(indexes[position], position)
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchedPosition = -1
                overlayTextView?.visibility = View.GONE
                invalidate()
            }
        }
        // Returning true for every event keeps the later moves and the up coming to this view.
        return true
    }
}
