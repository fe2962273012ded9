/*
 * Shows a full-screen list of the selected city's child areas below an anchor view and reports the
 * chosen area to the caller. Construction builds the PopupWindow and starts loading areas, and the
 * asynchronous result fills regionData, which the adapter reads directly. Picking a row dismisses
 * the window and then calls the listener, while the mask and both buttons only dismiss it.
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

import com.taltatia.hot.pocket.life.adapter.HouseFilterRegionAdapter
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.AreaResp
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.popup_win_house_filter_region.view.*

class HouseFilterRegionPopupWindow(private val context: Context,
                                   private val onRegionSelectedListener: (index: Int, regionName: String) -> Unit) {


    private var onShowListener = {}
    // The adapter shares this list by reference, so it is changed in place and followed by
    // notifyDataSetChanged; it stays empty until the request succeeds.
    private val regionData: ArrayList<AreaResp> = arrayListOf()

    // The row callback gets a row position, but the listener receives that entry's identId, so the
    // leading entry gives 0.
    private val adapter = HouseFilterRegionAdapter(context, regionData) {
        dismiss()
        // A position outside regionData throws here and is swallowed, so the listener is not
        // called.
        try {
            val response = regionData[it]
            onRegionSelectedListener(response.identId, response.areaName)
        } catch (e: Exception) { }
    }

    private val window: PopupWindow

    init {

        val view = LayoutInflater.from(context).inflate(R.layout.popup_win_house_filter_region, null)
        // Focusable and match-parent in both directions, so the window covers the screen and the
        // mask view catches taps beside the list.
        window = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.translucent)))
        window.isOutsideTouchable = true
        window.isClippingEnabled = false

        view.rvRegion.layoutManager = LinearLayoutManager(context)
        view.rvRegion.adapter = this.adapter

        view.btnUnlimited.setOnClickListener { onUnlimitedClick() }
        view.btnConfirm.setOnClickListener { onConfirmClick() }
        view.mask.setOnClickListener { dismiss() }

        val homeCityResp = UserDataManager.getInstance().selectedCity
        // A failed request is ignored, which leaves the list empty.
        ApiManager.getInstance().getChildrenArea(homeCityResp.identId, {
            regionData.clear()

            // First entry means "no restriction" and carries id 0
            regionData.add(AreaResp().apply { areaName = "不限";identId = 0 })

            regionData.addAll(it)
            adapter.notifyDataSetChanged()
        }, { _, _ ->  })
    }

    fun isShowing(): Boolean{
        return window.isShowing
    }

    fun dismiss() {
        window.dismiss()
    }

    fun setOnDismissListener(onDismissListener: () -> Unit){
        window.setOnDismissListener {
            onDismissListener()
        }
    }

    fun setOnShowListener(listener: () -> Unit) {
        this@HouseFilterRegionPopupWindow.onShowListener = listener
    }

    fun show(view: View) {
        if (!window.isShowing) {

            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            // If the anchor's visible bottom is at 300 px on screen, the window's top-left corner
            // is placed at x 0, y 300.
            window.showAtLocation(view, Gravity.TOP or Gravity.LEFT, 0, rect.bottom)
            onShowListener()
        }
    }

    private fun onUnlimitedClick(){
        window.dismiss()
    }

    private fun onConfirmClick(){
        window.dismiss()
    }
}
