/*
 * Buyer tab of the realty center, with five buttons that each open another user screen. The
 * fragment registers itself as the click listener, and onViewClick picks the target by comparing
 * the clicked view with each button.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.view.View
import com.taltatia.hot.pocket.life.base.BaseFragment
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.frag_vancouver_realty_center_buyer.*

class VancouverRealtyCenterBuyerFragment : BaseFragment() {
    override fun initViews() {
        btnCollectHouse.setOnClickListener(this)
        btnBrowseRecords.setOnClickListener(this)
        btnSubscribeHouse.setOnClickListener(this)
        btnTradeProgressBuyer.setOnClickListener(this)
        btnMyAgentBuyer.setOnClickListener(this)
    }

    override fun getLayoutId(): Int = R.layout.frag_vancouver_realty_center_buyer

    // Left empty, since this tab has no data to fetch.
    override fun lazyLoadData() {
    }

    override fun onViewClick(v: View) {
        when(v) {
            btnCollectHouse -> UserCollectActivity.startActivity(activity!!)
            btnBrowseRecords -> UserBrowseRecordActivity.startActivity(activity!!)
            btnSubscribeHouse -> UserSubscribeActivity.startActivity(activity!!)
            // false marks the buyer side here; the seller tab passes true to these same two
            // activities.
            btnMyAgentBuyer -> UserAgentActivity.startActivity(activity!!, false)
            btnTradeProgressBuyer -> UserTradeScheduleActivity.startActivity(activity!!, false)
        }
    }
}
