/*
 * Shows a full-screen, focusable popup of room-count choices just below an anchor view and reports
 * the tapped choice to the caller. The constructor fills a fixed label list and hands it to a
 * HouseFilterPriceAdapter, whose item clicks route to onItemClick. It also wires both buttons and
 * the mask view so that each one closes the window. A tapped row closes the popup first and then
 * passes its index and label to onRoomSelectedListener.
 */
package com.taltatia.hot.pocket.life.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.milavio.android.support.utils.DensityUtils
import com.milavio.android.support.widget.RecyclerView.GridSpacingItemDecoration
import com.taltatia.hot.pocket.life.adapter.HouseFilterPriceAdapter
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.popup_win_house_filter_layout.view.*

class HouseFilterLayoutPopupWindow(
        private val context: Context,
        private val onRoomSelectedListener: (position: Int, room: String) -> Unit
) {
    private val window: PopupWindow
    // Labels in display order, with index 0 as the no-limit entry; the position given to
    // onRoomSelectedListener indexes this list.
    private val roomData = arrayListOf<String>()
    private val adapter: HouseFilterPriceAdapter
    // Defaults to a no-op so show can call it even when no listener was set.
    private var onShowListener: (() -> Unit) = {}

    init {
        roomData.add("不限")
        roomData.add("一室")
        roomData.add("两室")
        roomData.add("三室")
        roomData.add("四室")
        roomData.add("四室以上")
        adapter = HouseFilterPriceAdapter(context, roomData) { position ->
            onItemClick(position)
        }
        val view = LayoutInflater.from(context).inflate(R.layout.popup_win_house_filter_layout, null)
        // Full size and focusable, so it takes touch input over the whole screen; with clipping
        // disabled it may extend past the screen edges when placed below the anchor.
        window = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true).apply {
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.translucent)))
            isOutsideTouchable = true
            isClippingEnabled = false
        }
        view.rvHouseLayout.apply {
            isNestedScrollingEnabled = false
            adapter = this@HouseFilterLayoutPopupWindow.adapter
            addItemDecoration(GridSpacingItemDecoration(4, DensityUtils.dp2px(context, 4f), false, 0))
        }
        view.btnUnlimited.setOnClickListener { onUnlimitedClick() }
        view.btnConfirm.setOnClickListener { onConfirmClick() }
        view.mask.setOnClickListener { dismiss() }
    }

    // Dismisses before notifying, so the listener runs with the popup already closed; a position
    // outside roomData makes the lookup throw.
    fun onItemClick(position: Int) {
        dismiss()
        onRoomSelectedListener(position, roomData[position])

    }

    fun setOnDismissListener(onDismissListener: (() -> Unit)) {
        window.setOnDismissListener(onDismissListener)
    }

    fun setOnShowListener(onShowListener: (() -> Unit)) {
        this.onShowListener = onShowListener
    }

    fun isShowing(): Boolean {
        return window.isShowing
    }

    fun dismiss() {
        window.dismiss()
    }

    private fun onUnlimitedClick() {
        window.dismiss()
    }

    private fun onConfirmClick() {
        window.dismiss()
    }

    // Puts the popup's top-left at x 0 and at the anchor's global bottom edge, so an anchor ending
    // at y 300 puts the popup top at 300; while already showing, the call does nothing and does
    // not fire onShowListener again.
    fun show(view: View) {
        if (!window.isShowing) {
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            window.showAtLocation(view, Gravity.TOP or Gravity.LEFT, 0, rect.bottom)
            onShowListener()
        }
    }
}
