/*
 * Seller tab of the realty center, with two buttons that open the agent and trade-progress screens
 * with true as the flag. Clicks reach onViewClick because initViews registers the fragment as
 * their listener.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.view.View
import com.taltatia.hot.pocket.life.base.BaseFragment
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.frag_vancouver_realty_center_seller.*

class VancouverRealtyCenterSellerFragment : BaseFragment() {
    override fun initViews() {
        btnMyAgentSeller.setOnClickListener(this)
        btnTradeProgressSeller.setOnClickListener(this)
    }

    override fun getLayoutId(): Int = R.layout.frag_vancouver_realty_center_seller

    override fun lazyLoadData() {
    }

    // Each button is matched against the clicked view, and any other view is ignored.
    override fun onViewClick(v: View) {
        when(v) {
            btnMyAgentSeller -> UserAgentActivity.startActivity(activity!!, true)
            btnTradeProgressSeller -> UserTradeScheduleActivity.startActivity(activity!!, true)
        }
    }
}
