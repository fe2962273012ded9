/*
 * Hosts three collection lists in swipeable tabs. Each tab is a UserCollectFragment set up by its
 * factory arguments and paired with a title. The pairs go in order to a pager adapter, and the
 * TabLayout mirrors that pager.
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

class UserCollectActivity : BaseActivity() {

    /**
     * Tab order follows insertion order; the lazy adapter reads this list, so initViews fills it
     * before the adapter is first used.
     */
    private val fragments = ArrayList<Pair<String, Fragment>>()

    private val adapter by lazy {
        BaseFragmentPagerAdapter(supportFragmentManager, fragments)
    }

    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, UserCollectActivity::class.java)
            BaseActivity.startActivity(activity, intent, true)
        }
    }

    override fun initViews() {

        // Only the rental tab passes true; the new-house-layout tab asks for kind 1.
        fragments.add(Pair("二手房", UserCollectFragment.newInstance(false)))
        fragments.add(Pair("出租房", UserCollectFragment.newInstance(true)))
        fragments.add(Pair("新房户型", UserCollectFragment.newInstance(false, 1)))

        findViewById<ViewPager>(R.id.vpContent).adapter = adapter
        // TabLayout builds its tabs from the pager's adapter, so this has to come after the
        // adapter is set.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.vpContent))

    }


    override fun getLayoutId() = R.layout.activity_user_collect

}
