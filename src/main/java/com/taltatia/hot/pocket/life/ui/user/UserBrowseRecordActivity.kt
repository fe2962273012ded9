/*
 * Opens a pager screen for browse records. It holds a single titled fragment created with type 2,
 * and its tab strip stays hidden. The fragment list must be filled before the lazy adapter is
 * first read.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.base.BaseFragmentPagerAdapter
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_user_collect.*
import kotlin.Pair

class UserBrowseRecordActivity : BaseActivity() {

    private val fragments = ArrayList<Pair<String, Fragment>>()
    /**
     * Built on first access in initViews, after the fragment has been added to the shared list.
     */
    private val adapter: BaseFragmentPagerAdapter by lazy {
        BaseFragmentPagerAdapter(
            supportFragmentManager,
            fragments
        )
    }

    companion object {
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, UserBrowseRecordActivity::class.java)
            BaseActivity.startActivity(activity, intent, true)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_collect
    }

    override fun initViews() {
        fragments.add(Pair("二手房", UserBrowseRecordFragment.newInstance(2)))
        vpContent.adapter = adapter

        // The tabs are hidden but still linked to the pager, so titles remain bound if they are
        // shown.
        tabLayout.visibility = View.GONE
        tabLayout.setupWithViewPager(vpContent)
    }
}
