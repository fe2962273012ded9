/*
 * Shows a full-screen, focusable popup of price ranges below an anchor view and reports the chosen
 * range as a numeric string together with its label. The labels and the range table both depend on
 * filterPriceMode. The constructor loads the default set, and setRentingMode or setHouseNewMode
 * replace the labels and refresh the adapter, so one of them must be called before the user picks.
 * onItemClick closes the popup, maps the row index through the current mode's table and passes the
 * range and label to onPriceSelectedListener.
 */
package com.taltatia.hot.pocket.life.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.milavio.android.support.widget.RecyclerView.RecycleViewLinearDivider
import com.taltatia.hot.pocket.life.adapter.HouseFilterPriceAdapter
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.popup_win_house_filter_price.view.*

class HouseFilterPricePopupWindow(
        private val context: Context,
        private val onPriceSelectedListener: (range: String, origin: String) -> Unit
) {

    private val window: PopupWindow
    // Cleared and refilled by the mode setters, which then call notifyDataSetChanged on the
    // adapter built from this list.
    private val priceData = arrayListOf<String>()
    private val adapter: HouseFilterPriceAdapter
    private var onShowListener: (() -> Unit) = {}

    init {
        priceData.add("不限")
        priceData.add("100万以下")
        priceData.add("100-150万")
        priceData.add("150-200万")
        priceData.add("200万以上")
        adapter = HouseFilterPriceAdapter(context, priceData) { position ->
            onItemClick(position)
        }
        val view = LayoutInflater.from(context).inflate(R.layout.popup_win_house_filter_price, null)
        window = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true).apply {
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.translucent)))
            isOutsideTouchable = true
            isClippingEnabled = false
        }
        view.rvPrice.apply {
            isNestedScrollingEnabled = false
            adapter = this@HouseFilterPricePopupWindow.adapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(RecycleViewLinearDivider(context, LinearLayoutManager.VERTICAL))
        }
        view.btnUnlimited.setOnClickListener { onUnlimitedClick() }
        view.btnConfirm.setOnClickListener { onConfirmClick() }
        view.mask.setOnClickListener { dismiss() }
    }

    // 0 is the default set, 1 is set by setRentingMode and 2 by setHouseNewMode; any other value
    // falls through to the default table below.
    private var filterPriceMode = 0

    fun onItemClick(position: Int) {
        dismiss()
        // Index 0 and any position missing from the table give an empty range; other rows give
        // "low-high", and the last row uses a large fixed upper value. For example, after
        // setRentingMode position 2 yields "1000-1500", while in the default mode it yields
        // "1000000-1500000".
        val range = when {
            filterPriceMode == 1 -> when (position) {
                0 -> ""
                1 -> "0-1000"
                2 -> "1000-1500"
                3 -> "1500-2000"
                4 -> "2000-3000"
                5 -> "3000-5000"
                6 -> "5000-999999"
                else -> ""
            }
            filterPriceMode == 2 -> when (position) {
                0 -> ""
                1 -> "0-10000"
                2 -> "10000-12000"
                3 -> "12000-15000"
                4 -> "15000-18000"
                5 -> "18000-20000"
                6 -> "20000-999999"
                else -> ""
            }
            else -> when (position) {
                0 -> ""
                1 -> "0-1000000"
                2 -> "1000000-1500000"
                3 -> "1500000-2000000"
                4 -> "2000000-999999999"
                else -> ""
            }
        }
        // The label comes from priceData at the same index; the row counts (5 by default, 7 in the
        // other modes) line up with their range tables.
        onPriceSelectedListener(range, priceData[position])
    }

    fun setOnDismissListener(onDismissListener: (() -> Unit)) {
        window.setOnDismissListener(onDismissListener)
    }

    fun setOnShowListener(onShowListener: (() -> Unit)) {
        this.onShowListener = onShowListener
    }

    // Seven rows, matching the seven mode 1 cases in onItemClick; order matters because the
    // mapping goes by index.
    fun setRentingMode() {
        filterPriceMode = 1
        priceData.clear()
        priceData.add("不限")
        priceData.add("1000元以下")
        priceData.add("1000-1500")
        priceData.add("1500-2000")
        priceData.add("2000-3000")
        priceData.add("3000-5000")
        priceData.add("5000元以上")
        adapter.notifyDataSetChanged()
    }

    fun setHouseNewMode() {
        filterPriceMode = 2
        priceData.clear()
        priceData.add("不限")
        priceData.add("10000元以下")
        priceData.add("10000-12000")
        priceData.add("12000-15000")
        priceData.add("15000-18000")
        priceData.add("18000-20000")
        priceData.add("20000元以上")
        adapter.notifyDataSetChanged()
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

    // Same placement as the room popup: top-left at x 0, top at the anchor's global bottom; a call
    // while showing does nothing.
    fun show(view: View) {
        if (!window.isShowing) {
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            window.showAtLocation(view, Gravity.TOP or Gravity.LEFT, 0, rect.bottom)
            onShowListener()
        }
    }
}
