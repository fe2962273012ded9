/*
 * Shows three tabbed UserAgentFragment pages for second-hand, rental and new housing. Each page
 * gets the same isForSell flag read from the launching intent. The fragment list is filled before
 * the lazy pager adapter is first used, so the adapter sees all three pages.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment

import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.base.BaseFragmentPagerAdapter
import com.taltatia.hot.pocket.life.constants.AppConstant
import com.beltano.bdsh.R

import java.util.ArrayList

import kotlin.Pair

import kotlinx.android.synthetic.main.activity_user_collect.*

class UserAgentActivity : BaseActivity() {
    companion object {
        fun startActivity(activity: Activity, isForSell: Boolean) {
            val intent = Intent(activity, UserAgentActivity::class.java)
            intent.putExtra("isForSell", isForSell)
            startActivity(activity, intent, true)
        }
    }

    private var isForSell: Boolean = false

    // The adapter holds this same list, so it must be fully populated before the adapter is
    // created.
    private val fragments = ArrayList<Pair<String, Fragment>>()
    private val adapter: BaseFragmentPagerAdapter by lazy {
        BaseFragmentPagerAdapter(supportFragmentManager, fragments)
    }

    override fun initViews() {
        // A missing extra falls back to false.
        isForSell = intent.getBooleanExtra("isForSell", false)
        fragments.add(Pair("二手房", UserAgentFragment.newInstance(AppConstant.RecomendType.BUY_HOUSE_SECOND, isForSell)))
        fragments.add(Pair("出租房", UserAgentFragment.newInstance(AppConstant.RecomendType.RENT_HOUSE, isForSell)))
        fragments.add(Pair("新房", UserAgentFragment.newInstance(AppConstant.RecomendType.BUY_HOUSE_NEW, isForSell)))
        // This first access creates the lazy adapter over the three pages just added.
        vpContent.adapter = adapter
        tabLayout.setupWithViewPager(vpContent)
    }

    override fun getLayoutId(): Int = R.layout.activity_user_collect

}
