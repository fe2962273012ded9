/*
 * Hosts three tabs, each a UserTeamRecordFragment built with a scope code of 0, 1 or 2. It uses
 * the same pager setup as the detail screen: the fragments list is filled in initViews, and then
 * the lazy adapter is handed to the ViewPager. The TabLayout then mirrors the pager.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.base.BaseFragmentPagerAdapter
import com.beltano.bdsh.R

class UserTeamRecordActivity : BaseActivity() {

    companion object {

        /**
         * Stores isSelf as a boolean extra.
         */
        fun startActivity(activity: Activity, isSelf: Boolean) {
            startActivity(activity, Intent(activity, UserTeamRecordActivity::class.java).apply {
                putExtra("isSelf", isSelf)
            }, true)
        }
    }


    /**
     * Each pair is a tab label and its page, and the list order is the tab order.
     */
    private val fragments = ArrayList<Pair<String, Fragment>>()

    private val adapter: BaseFragmentPagerAdapter by lazy {
        BaseFragmentPagerAdapter(supportFragmentManager, fragments)
    }


    override fun initViews() {
        intent.getBooleanExtra("isSelf", false)
        // Each code passed to newInstance matches the tab's position, from 0 to 2.
        fragments.add(Pair("本人报备", UserTeamRecordFragment.newInstance(0)))
        fragments.add(Pair("直接团队", UserTeamRecordFragment.newInstance(1)))
        fragments.add(Pair("间接团队", UserTeamRecordFragment.newInstance(2)))

        // A limit of 3 equals the tab count, so all three pages stay in memory after their first
        // creation.
        findViewById<ViewPager>(R.id.vpContent).offscreenPageLimit = fragments.size
        findViewById<ViewPager>(R.id.vpContent).adapter = adapter
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.vpContent))

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_team_record
    }
}
