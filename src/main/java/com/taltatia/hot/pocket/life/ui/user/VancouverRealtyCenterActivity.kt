/*
 * Hosts two tabs, a buyer center and a seller center, in a ViewPager linked to a TabLayout. Each
 * tab is a pair of a title string resource and a fragment, handed to BaseFragmentPagerAdapter.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.base.BaseFragmentPagerAdapter
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_vancouver_realty_center.*

class VancouverRealtyCenterActivity : BaseActivity() {

    companion object {
        /**
         * Builds an explicit intent for this screen and hands it to BaseActivity.startActivity.
         */
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, VancouverRealtyCenterActivity::class.java)
            BaseActivity.startActivity(activity, intent)
        }
    }
    override fun initViews() {
        displayHomeAsUpEnabled()
        val titles = ArrayList<Pair<Int, Fragment>>()
        titles.add(Pair(R.string.buyer_center, VancouverRealtyCenterBuyerFragment()))
        titles.add(Pair(R.string.seller_center, VancouverRealtyCenterSellerFragment()))
        val adapter = BaseFragmentPagerAdapter(activity, supportFragmentManager, titles)
        // The limit equals the tab count (2), so neither fragment is dropped when switching tabs.
        vpContent.offscreenPageLimit = titles.size
        vpContent.adapter = adapter
        tabLayout.setupWithViewPager(vpContent)
    }

    override fun getLayoutId(): Int = R.layout.activity_vancouver_realty_center
}
