/*
 * Shows balance records in three swipeable tabs (all, income and expenditure), each a
 * BalanceDetailFragment of a different type. initViews fills the fragment list before the lazy
 * adapter is first read, so the adapter is created over the complete list. The TabLayout is then
 * bound to the same pager.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import com.beltano.bdsh.R
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.base.BaseFragmentPagerAdapter

/**
 * 余额明细
 */
class BalanceDetailActivity : BaseActivity() {

    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, BalanceDetailActivity::class.java)
            BaseActivity.startActivity(activity, intent, true)
        }
    }

    /**
     * Each pair holds a tab title and its page, and the order here is the order of the tabs.
     */
    private val fragments = ArrayList<Pair<String, Fragment>>()

    private val adapter: BaseFragmentPagerAdapter by lazy {
        BaseFragmentPagerAdapter(supportFragmentManager, fragments)
    }

    override fun initViews() {
        displayHomeAsUpEnabled()
        fragments.add(Pair("全部", BalanceDetailFragment.newInstance(BalanceDetailFragment.TYPE_All)))
        fragments.add(Pair("收入", BalanceDetailFragment.newInstance(BalanceDetailFragment.TYPE_INCOME)))
        fragments.add(Pair("支出", BalanceDetailFragment.newInstance(BalanceDetailFragment.TYPE_EXPENDITURE)))
        findViewById<ViewPager>(R.id.vpContent).adapter = adapter
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.vpContent))
    }

    override fun getLayoutId(): Int {
        // Whatever layout this is must contain the vpContent and tabLayout views that initViews
        // looks up.
        return R.layout.activity_user_team_record
    }
}
