/*
 * Shows five BaikeListFragment tabs, one per category, in a ViewPager. Each pair binds a tab title
 * string resource to a fragment built with its category code. The pager adapter receives the list,
 * and the tab layout takes its tabs from the pager.
 */
package com.taltatia.hot.pocket.life.ui.baike

import android.app.Activity
import android.content.Intent
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.base.BaseFragmentPagerAdapter
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_house_baike_main.*

class BaikeMainActivity : BaseActivity() {
    companion object {
        /**
         * Starts the screen with no extras, since each tab's category is fixed here.
         */
        fun startActivity(activity: Activity){
            activity.startActivity(Intent(activity,BaikeMainActivity::class.java))
        }
    }
    override fun initViews() {
        displayHomeAsUpEnabled()
        // List order is the tab order: second-hand is first and decoration is last.
        val fragmentsCouple=ArrayList<Pair<Int,BaikeListFragment>>().apply {
            add(Pair(R.string.second_hand_house,
                BaikeListFragment.newInstance(BaikeListFragment.TYPE_SCECOND)))
            add(Pair(R.string.new_house,
                BaikeListFragment.newInstance(BaikeListFragment.TYPE_NEW)))
            add(Pair(R.string.sell_house,
                BaikeListFragment.newInstance(BaikeListFragment.TYPE_SELL)))
            add(Pair(R.string.renting_house,
                BaikeListFragment.newInstance(BaikeListFragment.TYPE_LEASE)))
            add(Pair(R.string.decoration,
                BaikeListFragment.newInstance(BaikeListFragment.TYPE_RENOVA)))
        }
        val adapter=BaseFragmentPagerAdapter(activity,supportFragmentManager,fragmentsCouple)
        // A limit equal to the page count (5) keeps every page alive, so each fragment keeps its
        // loaded list and page number across tab switches.
        vpContent.offscreenPageLimit=fragmentsCouple.size
        vpContent.adapter=adapter
        // Runs after the adapter is set, so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(vpContent)

    }

    override fun getLayoutId(): Int = R.layout.activity_house_baike_main
}
