/*
 * Shows one team member handed in by the launching screen: the avatar, name and phone are filled
 * in, and the name becomes the title. A pager then gets five tabs, each a UserTeamDetailFragment
 * for that member's id with its own type code from 1 to 5. initViews fills the fragments list
 * before the lazy adapter is first read, so the pager sees every tab at once.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.app.Activity
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.widget.TextView
import com.milavio.android.support.widget.CircleImageView
import com.taltatia.hot.pocket.life.api.resp.UserTeamResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.base.BaseFragmentPagerAdapter
import com.beltano.bdsh.R

class UserTeamDetailActivity : BaseActivity() {

    companion object {

        /**
         * Puts the user in the intent as a serializable extra under "user", the key initViews
         * reads back.
         */
        fun startActivity(activity: Activity, user: UserTeamResp) {
            startActivity(activity, Intent(activity, UserTeamDetailActivity::class.java).apply {
                putExtra("user", user)
            }, true)
        }
    }


    /**
     * Each pair is a tab label and its page, and list order is tab order.
     */
    private val fragments = ArrayList<Pair<String, Fragment>>()

    /**
     * Lazy, so the adapter is built only when the pager is given it, which happens after all five
     * fragments are added.
     */
    private val adapter: BaseFragmentPagerAdapter by lazy {
        BaseFragmentPagerAdapter(supportFragmentManager, fragments)
    }


    override fun initViews() {
        displayHomeAsUpEnabled()
        val userId : String
        try {
            // A missing extra finishes the activity at once. An extra of another type throws a
            // ClassCastException here, which the catch below also turns into finish().
            val user = intent.getSerializableExtra("user") as UserTeamResp?
            if (user == null) {
                finish()
                return
            }
            // userId is a val with no initializer, which compiles only because every path out of
            // the try either assigns it or returns.
            userId=user.id
            findViewById<CircleImageView>(R.id.ivAvater).loadImage(user.headImgUrl, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar)
            val realName=user.realname

            // The title changes only for a non-empty name, but tvName is set either way, even to
            // an empty or null name.
            if (!TextUtils.isEmpty(realName)){
                title=realName
            }
            findViewById<TextView>(R.id.tvName).text=realName
            findViewById<TextView>(R.id.tvPhone).text=user.mobile
        } catch (e: Exception) {
            finish()
            return
        }

        // The second argument is the type code the page later sends to getMyTeamDetail with this
        // user's id.
        fragments.add(Pair("买房", UserTeamDetailFragment.newInstance(userId,1)))
        fragments.add(Pair("卖房", UserTeamDetailFragment.newInstance(userId,2)))
        fragments.add(Pair("装修", UserTeamDetailFragment.newInstance(userId,3)))
        fragments.add(Pair("新房", UserTeamDetailFragment.newInstance(userId,4)))
        fragments.add(Pair("租房", UserTeamDetailFragment.newInstance(userId,5)))

        // A limit of 5, equal to the tab count, keeps every page alive once it is created, so
        // switching tabs does not rebuild them.
        findViewById<ViewPager>(R.id.vpContent).offscreenPageLimit = fragments.size
        findViewById<ViewPager>(R.id.vpContent).adapter = adapter
        // The TabLayout builds its tabs from the page titles the adapter reports for the pager.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.vpContent))

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_team_detail
    }
}
