/*
 * Shows trade progress as two UserTradeScheduleFragment pages in a ViewPager that is linked to a
 * TabLayout. The boolean extra isForSell decides the tab titles and is passed to each fragment.
 * The fragment list must be filled before the adapter is first used, because the lazy adapter
 * wraps that same list.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.base.BaseFragmentPagerAdapter
import com.taltatia.hot.pocket.life.constants.AppConstant
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_user_collect.*

/**
 * 交易进度
 */
class UserTradeScheduleActivity : BaseActivity() {

    companion object {
        /**
         * Sets the "isForSell" extra that initViews reads; if the activity is started without it,
         * the value falls back to false.
         */
        fun startActivity(activity: Activity, isForSell: Boolean) {
            val intent = Intent(activity, UserTradeScheduleActivity::class.java)
            intent.putExtra("isForSell", isForSell)
            BaseActivity.startActivity(activity, intent, true)
        }
    }

    private val fragments = arrayListOf<Pair<String, Fragment>>()
    private val adapter by lazy {
        BaseFragmentPagerAdapter(supportFragmentManager, fragments)
    }

    private var isForSell = false

    override fun initViews() {
        isForSell = intent.getBooleanExtra("isForSell", false)
        // Both branches create the same two pages, BUY_HOUSE_SECOND and then RENT_HOUSE; only the
        // tab titles differ.
        if (isForSell) {
            fragments.add(Pair("出售房源", UserTradeScheduleFragment.newInstance(AppConstant.RecomendType.BUY_HOUSE_SECOND, isForSell)))
            fragments.add(Pair("出租房源", UserTradeScheduleFragment.newInstance(AppConstant.RecomendType.RENT_HOUSE, isForSell)))
        } else {
            fragments.add(Pair("二手房", UserTradeScheduleFragment.newInstance(AppConstant.RecomendType.BUY_HOUSE_SECOND, isForSell)))
            fragments.add(Pair("租房", UserTradeScheduleFragment.newInstance(AppConstant.RecomendType.RENT_HOUSE, isForSell)))
        }

        // The lazy adapter is first created here, after both pages were added; setupWithViewPager
        // then builds the tabs from the adapter's titles.
        vpContent.adapter = adapter
        tabLayout.setupWithViewPager(vpContent)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_collect
    }
}
