/*
 * Shows a menu of six buttons, each of which opens one request form. All buttons share
 * onClickListener, and onViewClick routes each one by identity; buying a house and buying a new
 * house open the same screen with a different flag.
 */
package com.taltatia.hot.pocket.life.ui.main

import android.app.Activity
import android.content.Intent
import android.view.View
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.ui.want.WantBuyHouseActivity
import com.taltatia.hot.pocket.life.ui.want.WantDecorationHouseActivity
import com.taltatia.hot.pocket.life.ui.want.WantKeepingHouseActivity
import com.taltatia.hot.pocket.life.ui.want.WantRentingHouseActivity
import com.taltatia.hot.pocket.life.ui.want.WantSellHouseActivity
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_entrust.*

class EntrustActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_entrust
    }

    companion object {
        /**
         * Launches this screen without extras from any Activity.
         */
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, EntrustActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun initViews() {
        // onViewClick matches against these same six buttons, so any button added here also needs
        // a branch there.
        btnBuyHouse.setOnClickListener(onClickListener)
        btnSellHouse.setOnClickListener(onClickListener)
        btnBuyNewHouse.setOnClickListener(onClickListener)
        btnRentHouse.setOnClickListener(onClickListener)
        btnHouseKeeping.setOnClickListener(onClickListener)
        btnDecoration.setOnClickListener(onClickListener)
    }

    override fun onViewClick(v: View) {
        // Views that match no branch are ignored.
        when(v) {
            btnBuyHouse -> WantBuyHouseActivity.startActivity(activity, false)
            btnSellHouse -> WantSellHouseActivity.startActivity(activity)
            // Opens the same activity as btnBuyHouse but passes true instead of false.
            btnBuyNewHouse -> WantBuyHouseActivity.startActivity(activity, true)
            btnRentHouse -> WantRentingHouseActivity.startActivity(activity)
            btnHouseKeeping -> WantKeepingHouseActivity.startActivity(activity)
            btnDecoration -> WantDecorationHouseActivity.startActivity(activity)
        }
    }

}
